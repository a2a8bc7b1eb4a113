/*
 * Butter Knife binding for UserImageCellView. The constructor looks up the profile image,
 * registered badge, score label and uninstalled label under the root view and stores them in the
 * cell's fields. unbind nulls them so the cell stops holding the views, and it can succeed only
 * once per binding.
 */
package co.prisator.marcopolo.ui.widgets.imageviews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class UserImageCellView_ViewBinding implements Unbinder {

    public UserImageCellView target;

    public UserImageCellView_ViewBinding(UserImageCellView userImageCellView, View view) {
        this.target = userImageCellView;
        // Each required lookup throws if its id is missing or the view has the wrong type. So a
        // layout without any of these four views fails here, not later.
        userImageCellView.image = Utils.findRequiredViewAsType(view, R.id.user_profile_image_layout, "field 'image'", UserImageView.class);
        // The badge is bound as a plain View, so no type check is made.
        userImageCellView.registeredBadge = Utils.findRequiredView(view, R.id.is_registered, "field 'registeredBadge'");
        userImageCellView.scoreLabel = Utils.findRequiredViewAsType(view, R.id.score_label, "field 'scoreLabel'", TextView.class);
        userImageCellView.uninstalledLabel = Utils.findRequiredViewAsType(view, R.id.uninstalled_label, "field 'uninstalledLabel'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        UserImageCellView userImageCellView = this.target;
        if (userImageCellView != null) {
            // After this the binding is spent, and calling unbind again throws
            // IllegalStateException.
            this.target = null;
            userImageCellView.image = null;
            userImageCellView.registeredBadge = null;
            userImageCellView.scoreLabel = null;
            userImageCellView.uninstalledLabel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
