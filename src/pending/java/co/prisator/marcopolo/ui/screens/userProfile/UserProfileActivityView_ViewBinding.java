/*
 * Copies each bound child of an inflated profile layout into the matching field of the target
 * view, and clears those fields again on unbind.
 */
package co.prisator.marcopolo.ui.screens.userProfile;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class UserProfileActivityView_ViewBinding<T extends UserProfileActivityView> implements Unbinder {
  protected T target;

  public UserProfileActivityView_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target._userImageVew = Utils.findRequiredViewAsType(view, R.id.user_image_view, "field '_userImageVew'", UserImageView.class);
    target._phoneView = Utils.findRequiredViewAsType(view, R.id.phone, "field '_phoneView'", TextView.class);
    target._nameView = Utils.findRequiredViewAsType(view, R.id.name, "field '_nameView'", EditText.class);
    target._emailView = Utils.findRequiredViewAsType(view, R.id.email, "field '_emailView'", EditText.class);
    target._doNotDisturbImageView = Utils.findRequiredViewAsType(view, R.id.do_not_disturb_img, "field '_doNotDisturbImageView'", ImageView.class);
    target._doNotDisturbSwitch = Utils.findRequiredViewAsType(view, R.id.do_not_disturb_switch, "field '_doNotDisturbSwitch'", SwitchCompat.class);
    target.privacySettings = Utils.findRequiredView(view, R.id.profile_privacy_settings_item_view, "field 'privacySettings'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here, because the first one already cleared target.
    if (target == null) return;

    target._userImageVew = null;
    target._phoneView = null;
    target._nameView = null;
    target._emailView = null;
    target._doNotDisturbImageView = null;
    target._doNotDisturbSwitch = null;
    target.privacySettings = null;

    this.target = null;
  }
}
