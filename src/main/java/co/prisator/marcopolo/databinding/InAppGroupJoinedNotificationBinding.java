/*
 * Wraps the in-app group-joined notification layout in a holder with three required children under
 * a RelativeLayout root: a close ImageView, a UserImageView icon and a message TextView. The
 * inflate overloads create the views and then call bind, which looks up each child in a fixed
 * order and returns the holder only when all three are found. When a child is missing, bind throws
 * a NullPointerException naming that child's resource id instead of returning a holder with null
 * fields.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class InAppGroupJoinedNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupJoinedNotificationClose;

  @NonNull
  public final UserImageView groupJoinedNotificationIcon;

  @NonNull
  public final TextView groupJoinedNotificationMessage;

  private InAppGroupJoinedNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView groupJoinedNotificationClose,
      @NonNull UserImageView groupJoinedNotificationIcon,
      @NonNull TextView groupJoinedNotificationMessage) {
    this.rootView = rootView;
    this.groupJoinedNotificationClose = groupJoinedNotificationClose;
    this.groupJoinedNotificationIcon = groupJoinedNotificationIcon;
    this.groupJoinedNotificationMessage = groupJoinedNotificationMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppGroupJoinedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppGroupJoinedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.in_app_group_joined_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppGroupJoinedNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out with id set to that view's id. Since id is overwritten before
    // every lookup, only the first missing view in the order close, icon, message is reported: if
    // both icon and message are absent, the message names the icon id.
    missingId: {
      id = R.id.group_joined_notification_close;
      // The assignment casts the found view to ImageView, so a view with this id but a different
      // type throws ClassCastException here.
      ImageView groupJoinedNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinedNotificationClose == null) {
        break missingId;
      }

      id = R.id.group_joined_notification_icon;
      UserImageView groupJoinedNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinedNotificationIcon == null) {
        break missingId;
      }

      id = R.id.group_joined_notification_message;
      TextView groupJoinedNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinedNotificationMessage == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the inflated root is not a
      // RelativeLayout.
      return new InAppGroupJoinedNotificationBinding((RelativeLayout) rootView,
          groupJoinedNotificationClose, groupJoinedNotificationIcon, groupJoinedNotificationMessage);
    }
    // Reached only through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
