/*
 * Fills the invite cell's view fields from whichever layout was inflated, using required lookups
 * that fail if an id is missing or has the wrong type. Any layout this binds against must
 * therefore provide every id here. skipButton and inviteButton receive the single-line pair, which
 * the cell's constructor may replace with the multiline buttons. Three RelativeLayout lookups are
 * kept only in a local, so they just require that those views exist with that type.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ContactScoreView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public class ConversationsListHomeInviteCell_ViewBinding implements Unbinder {
  public ConversationsListHomeInviteCell_ViewBinding(ConversationsListHomeInviteCell target,
      View source) {
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.home_user_image_view, "field 'userImageView'", UserImageCellView.class);
    target.inviteSkippedView = Utils.findRequiredView(source, R.id.invite_skipped_view, "field 'inviteSkippedView'");
    target.inviteSentView = Utils.findRequiredView(source, R.id.invite_sent_view, "field 'inviteSentView'");
    target.contactScoreView = Utils.findRequiredViewAsType(source, R.id.contact_score_view, "field 'contactScoreView'", ContactScoreView.class);
    target.userFirstName = Utils.findRequiredViewAsType(source, R.id.home_user_name, "field 'userFirstName'", TextView.class);
    target.userLastName = Utils.findRequiredViewAsType(source, R.id.home_user_last_name, "field 'userLastName'", TextView.class);
    // skipButton is bound as a plain View; the cell casts it to Button only in its English
    // single-line path.
    target.skipButton = Utils.findRequiredView(source, R.id.home_cell_b2, "field 'skipButton'");
    View view;
    view = Utils.findRequiredViewAsType(source, R.id.home_cell_invite_button_lay, "field 'inviteButtonLayout'", RelativeLayout.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.home_cell_invite_button, "field 'inviteButton'", Button.class);
    view = Utils.findRequiredViewAsType(source, R.id.home_cell_bb, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredViewAsType(source, R.id.home_top_layout, "field 'topLayout'", RelativeLayout.class);
    // cellLayout and rhLayout receive the margin and left padding that the cell sets up for
    // stacked display.
    target.cellLayout = Utils.findRequiredViewAsType(source, R.id.home_cell_layout, "field 'cellLayout'", RelativeLayout.class);
    target.rhLayout = Utils.findRequiredViewAsType(source, R.id.right_handside_layout, "field 'rhLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
