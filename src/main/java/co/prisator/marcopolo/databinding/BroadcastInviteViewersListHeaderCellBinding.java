/*
 * Binds the two child views of the broadcast_invite_viewers_list_header_cell layout, a Button and
 * a TextView under a LinearLayout root. inflate builds the layout and calls bind. bind returns an
 * instance only when both IDs are found and throws otherwise. The instance's fields are final and
 * are set once in the private constructor.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastInviteViewersListHeaderCellBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, unlike the ConstraintLayout roots of the other layouts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button broadcastInviteViewersListHeaderCellAction;

  @NonNull
  public final TextView broadcastInviteViewersListHeaderCellText;

  private BroadcastInviteViewersListHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull Button broadcastInviteViewersListHeaderCellAction,
      @NonNull TextView broadcastInviteViewersListHeaderCellText) {
    this.rootView = rootView;
    this.broadcastInviteViewersListHeaderCellAction = broadcastInviteViewersListHeaderCellAction;
    this.broadcastInviteViewersListHeaderCellText = broadcastInviteViewersListHeaderCellText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the full overload with no parent and no attaching.
   */
  @NonNull
  public static BroadcastInviteViewersListHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInviteViewersListHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.broadcast_invite_viewers_list_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInviteViewersListHeaderCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    // The Button is checked first; if both views are absent, the error reports
    // broadcast_invite_viewers_list_header_cell_action.
    missingId: {
      id = R.id.broadcast_invite_viewers_list_header_cell_action;
      Button broadcastInviteViewersListHeaderCellAction = ViewBindings.findChildViewById(rootView, id);
      if (broadcastInviteViewersListHeaderCellAction == null) {
        break missingId;
      }

      id = R.id.broadcast_invite_viewers_list_header_cell_text;
      TextView broadcastInviteViewersListHeaderCellText = ViewBindings.findChildViewById(rootView, id);
      if (broadcastInviteViewersListHeaderCellText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BroadcastInviteViewersListHeaderCellBinding((LinearLayout) rootView,
          broadcastInviteViewersListHeaderCellAction, broadcastInviteViewersListHeaderCellText);
    }
    // Only reached after a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
