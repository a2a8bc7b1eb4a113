/*
 * Binds the nine BindView fields of FuxMultiCardCell by looking up each id in the source view and
 * casting the view to the field's type. An id missing from the layout makes the constructor fail
 * instead of leaving a field null. unbind nulls all nine fields and clears target; it can run
 * once, and a second call throws IllegalStateException.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ContactScoreView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public class FuxMultiCardCell_ViewBinding implements Unbinder {
  public FuxMultiCardCell target;

  public FuxMultiCardCell_ViewBinding(FuxMultiCardCell target, View source) {
    this.target = target;

    target.cellLayout = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_layout, "field 'cellLayout'", RelativeLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_first_name, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_last_name, "field 'lastName'", TextView.class);
    // UserImageView and ContactScoreView are app widget classes, so the layout must declare those
    // exact classes for the casts to succeed.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_avatar, "field 'userImageView'", UserImageView.class);
    target.userImageViewBackground = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_avatar_background, "field 'userImageViewBackground'", ImageView.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_invite_button, "field 'inviteButton'", Button.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_skip_button, "field 'skipButton'", Button.class);
    target.inviteImage = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_invite_image, "field 'inviteImage'", ImageView.class);
    target.contactScoreView = Utils.findRequiredViewAsType(source, R.id.fux_multi_card_contact_score, "field 'contactScoreView'", ContactScoreView.class);
  }

  @Override
  public void unbind() {
    FuxMultiCardCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the check above.
    this.target = null;

    target.cellLayout = null;
    target.firstName = null;
    target.lastName = null;
    target.userImageView = null;
    target.userImageViewBackground = null;
    target.inviteButton = null;
    target.skipButton = null;
    target.inviteImage = null;
    target.contactScoreView = null;
  }
}
