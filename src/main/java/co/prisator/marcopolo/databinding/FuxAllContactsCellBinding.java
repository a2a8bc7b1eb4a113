/*
 * Binds the views of the fux_all_contacts_cell layout to typed fields so callers skip repeated
 * findViewById lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up seven child views by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. An instance only stores the references found at bind
 * time.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ContactScoreView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView;

public final class FuxAllContactsCellBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the given view to RelativeLayout,
   * so a root of another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactScoreView fuxAllContactsCellContactScore;

  @NonNull
  public final Button fuxAllContactsCellInviteButton;

  @NonNull
  public final ImageView fuxAllContactsCellInviteSent;

  @NonNull
  public final TextView fuxAllContactsCellPhone;

  @NonNull
  public final UserImageCellView fuxAllContactsCellUserImage;

  @NonNull
  public final LinearLayout fuxAllContactsCellUserInfoLayout;

  @NonNull
  public final TextView fuxAllContactsCellUserName;

  private FuxAllContactsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactScoreView fuxAllContactsCellContactScore,
      @NonNull Button fuxAllContactsCellInviteButton, @NonNull ImageView fuxAllContactsCellInviteSent,
      @NonNull TextView fuxAllContactsCellPhone, @NonNull UserImageCellView fuxAllContactsCellUserImage,
      @NonNull LinearLayout fuxAllContactsCellUserInfoLayout,
      @NonNull TextView fuxAllContactsCellUserName) {
    this.rootView = rootView;
    this.fuxAllContactsCellContactScore = fuxAllContactsCellContactScore;
    this.fuxAllContactsCellInviteButton = fuxAllContactsCellInviteButton;
    this.fuxAllContactsCellInviteSent = fuxAllContactsCellInviteSent;
    this.fuxAllContactsCellPhone = fuxAllContactsCellPhone;
    this.fuxAllContactsCellUserImage = fuxAllContactsCellUserImage;
    this.fuxAllContactsCellUserInfoLayout = fuxAllContactsCellUserInfoLayout;
    this.fuxAllContactsCellUserName = fuxAllContactsCellUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllContactsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllContactsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, but makes the
    // inflater return the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fux_all_contacts_cell, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllContactsCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below; id always
    // holds the most recent lookup's id, so the message names the first view found missing.
    missingId: {
      id = R.id.fux_all_contacts_cell_contact_score;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has the id.
      ContactScoreView fuxAllContactsCellContactScore = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellContactScore == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_cell_invite_button;
      Button fuxAllContactsCellInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellInviteButton == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_cell_invite_sent;
      ImageView fuxAllContactsCellInviteSent = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellInviteSent == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_cell_phone;
      TextView fuxAllContactsCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellPhone == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_cell_user_image;
      UserImageCellView fuxAllContactsCellUserImage = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellUserImage == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_cell_user_info_layout;
      LinearLayout fuxAllContactsCellUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_cell_user_name;
      TextView fuxAllContactsCellUserName = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsCellUserName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new FuxAllContactsCellBinding((RelativeLayout) rootView,
          fuxAllContactsCellContactScore, fuxAllContactsCellInviteButton,
          fuxAllContactsCellInviteSent, fuxAllContactsCellPhone, fuxAllContactsCellUserImage,
          fuxAllContactsCellUserInfoLayout, fuxAllContactsCellUserName);
    }
    // getResourceName gives the id's name in package:type/entry form; for example, if only the
    // invite button is absent, bind stops at the second lookup and the message ends in
    // id/fux_all_contacts_cell_invite_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so no @NonNull field is ever left
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
