/*
 * Writes five view fields of a StackedSuggestedInviteCell from its source view: the user image,
 * the first and last name, and the skip and invite buttons. Unbind nulls the same fields. Unbind
 * works once; a repeat finds target null and throws.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class StackedSuggestedInviteCell_ViewBinding implements Unbinder {
    public StackedSuggestedInviteCell target;

    public StackedSuggestedInviteCell_ViewBinding(StackedSuggestedInviteCell target, View source) {
        this.target = target;
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", UserImageCellView.class);
        target.userFirstName = Utils.findRequiredViewAsType(source, R.id.userFirstName, "field 'userFirstName'", TextView.class);
        target.userLastName = Utils.findRequiredViewAsType(source, R.id.userLastName, "field 'userLastName'", TextView.class);
        // The skip button is fetched as a plain View with no class check, so any view kind under
        // that id is accepted.
        target.skipButton = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton'");
        target.inviteButton = Utils.findRequiredViewAsType(source, R.id.inviteButton, "field 'inviteButton'", TextView.class);
    }

    public void unbind() {
        StackedSuggestedInviteCell target = this.target;
        if (target != null) {
            this.target = null;
            target.userImageView = null;
            target.userFirstName = null;
            target.userLastName = null;
            target.skipButton = null;
            target.inviteButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
