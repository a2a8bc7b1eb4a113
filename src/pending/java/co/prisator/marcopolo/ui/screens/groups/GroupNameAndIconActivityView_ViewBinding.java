/*
 * Binds the carousel, the name editor and the characters-remaining label of
 * GroupNameAndIconActivityView to views in its layout by id. Each lookup throws if its view is
 * missing or of the wrong type, so the layout must contain all three. unbind sets the three fields
 * and the target to null.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class GroupNameAndIconActivityView_ViewBinding<T extends GroupNameAndIconActivityView> implements Unbinder {
    protected T target;

    public GroupNameAndIconActivityView_ViewBinding(T target, View source) {
        this.target = target;

        target.carousel = Utils.findRequiredViewAsType(source, R.id.iconCarousel, "field 'carousel'", GroupNameAndIconCarouselView.class);
        target.nameEditor = Utils.findRequiredViewAsType(source, R.id.group_name_editor, "field 'nameEditor'", EditText.class);
        target.charsRemaining = Utils.findRequiredViewAsType(source, R.id.group_name_characters_remaining, "field 'charsRemaining'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.carousel = null;
        target.nameEditor = null;
        target.charsRemaining = null;

        this.target = null;
    }
}
