/*
 * Binds the fux_all_friends_cell layout. The inflate overloads build the view tree, and bind looks
 * up four plain child views plus one included contact-score view, then stores them with the root
 * cast to RelativeLayout. The contact-score entry is not kept as the raw view but as a
 * ContactScoreViewBinding built from it, so its own children are reached through that nested
 * binding. A missing ID stops bind with an exception, so a returned binding always has all five
 * fields set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FuxAllFriendsCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the view found under fux_all_friends_cell_contact_score,
   * rather than that View itself.
   */
  @NonNull
  public final ContactScoreViewBinding fuxAllFriendsCellContactScore;

  @NonNull
  public final Button fuxAllFriendsCellInviteButton;

  @NonNull
  public final ImageView fuxAllFriendsCellInviteSent;

  @NonNull
  public final TextView fuxAllFriendsCellPhone;

  @NonNull
  public final TextView fuxAllFriendsCellUserName;

  private FuxAllFriendsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactScoreViewBinding fuxAllFriendsCellContactScore,
      @NonNull Button fuxAllFriendsCellInviteButton, @NonNull ImageView fuxAllFriendsCellInviteSent,
      @NonNull TextView fuxAllFriendsCellPhone, @NonNull TextView fuxAllFriendsCellUserName) {
    this.rootView = rootView;
    this.fuxAllFriendsCellContactScore = fuxAllFriendsCellContactScore;
    this.fuxAllFriendsCellInviteButton = fuxAllFriendsCellInviteButton;
    this.fuxAllFriendsCellInviteSent = fuxAllFriendsCellInviteSent;
    this.fuxAllFriendsCellPhone = fuxAllFriendsCellPhone;
    this.fuxAllFriendsCellUserName = fuxAllFriendsCellUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllFriendsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllFriendsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies layout params; the addView below attaches
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fux_all_friends_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllFriendsCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fux_all_friends_cell_contact_score;
      // Looked up as a plain View because only its presence is checked here; the nested bind that
      // follows turns it into the typed binding.
      View fuxAllFriendsCellContactScore = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsCellContactScore == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so if this nested bind throws, that exception
      // leaves this method and none of the later IDs are checked.
      ContactScoreViewBinding binding_fuxAllFriendsCellContactScore = ContactScoreViewBinding.bind(fuxAllFriendsCellContactScore);

      id = R.id.fux_all_friends_cell_invite_button;
      Button fuxAllFriendsCellInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsCellInviteButton == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_cell_invite_sent;
      ImageView fuxAllFriendsCellInviteSent = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsCellInviteSent == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_cell_phone;
      TextView fuxAllFriendsCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsCellPhone == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_cell_user_name;
      TextView fuxAllFriendsCellUserName = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsCellUserName == null) {
        break missingId;
      }

      // Reached only when all lookups pass; the cast throws ClassCastException if the root is not
      // a RelativeLayout.
      return new FuxAllFriendsCellBinding((RelativeLayout) rootView,
          binding_fuxAllFriendsCellContactScore, fuxAllFriendsCellInviteButton,
          fuxAllFriendsCellInviteSent, fuxAllFriendsCellPhone, fuxAllFriendsCellUserName);
    }
    // After a break, id still holds the missing view's ID. For example, a missing phone view gives
    // a message with a resource name ending in id/fux_all_friends_cell_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
