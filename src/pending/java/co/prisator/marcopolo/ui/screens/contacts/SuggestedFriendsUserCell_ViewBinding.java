/*
 * Connects a SuggestedFriendsUserCell to its four child views by id and releases them again. The
 * constructor fills the cell's fields from the source view; unbind clears those fields and drops
 * the target.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class SuggestedFriendsUserCell_ViewBinding<T extends SuggestedFriendsUserCell> implements Unbinder {
    protected T target;

    public SuggestedFriendsUserCell_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is missing or of another type, so a
        // layout without one of these ids fails at binding time.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_suggested_friends_name, "field 'nameView'", TextView.class);
        target.addedView = Utils.findRequiredViewAsType(source, R.id.tv_suggested_friends_saved, "field 'addedView'", TextView.class);
        target.contactScoreView = Utils.findRequiredViewAsType(source, R.id.contact_score_view, "field 'contactScoreView'", TextView.class);
    }

    @Override
    public void unbind() {
        // After this runs the cell's view fields are null, so the cell must not be bound to a user
        // or selected again.
        T target = this.target;
        target.checkbox = null;
        target.nameView = null;
        target.addedView = null;
        target.contactScoreView = null;
        this.target = null;
    }
}
