/*
 * Binds eight views from FuxSingleCardCell's layout to the cell's public fields, looking up each
 * by id in the source view and casting it to the field's type. A missing or wrongly typed id makes
 * the constructor fail. unbind nulls the same eight fields and clears target, so only the first
 * call succeeds and a second throws IllegalStateException.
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

public class FuxSingleCardCell_ViewBinding implements Unbinder {
  public FuxSingleCardCell target;

  public FuxSingleCardCell_ViewBinding(FuxSingleCardCell target, View source) {
    this.target = target;

    target.cellLayout = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cellLayout'", RelativeLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextView.class);
    // The avatar and contact score fields use the app's own widget classes, so the layout must
    // declare those exact classes.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", UserImageView.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.inviteButton, "field 'inviteButton'", Button.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skipButton, "field 'skipButton'", Button.class);
    target.inviteImage = Utils.findRequiredViewAsType(source, R.id.inviteImage, "field 'inviteImage'", ImageView.class);
    target.contactScoreView = Utils.findRequiredViewAsType(source, R.id.contactScoreView, "field 'contactScoreView'", ContactScoreView.class);
  }

  @Override
  public void unbind() {
    FuxSingleCardCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the check above.
    this.target = null;

    target.cellLayout = null;
    target.firstName = null;
    target.lastName = null;
    target.userAvatar = null;
    target.inviteButton = null;
    target.skipButton = null;
    target.inviteImage = null;
    target.contactScoreView = null;
  }
}
