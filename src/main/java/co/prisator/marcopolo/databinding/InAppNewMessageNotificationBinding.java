/*
 * Wraps the in-app new-message notification layout in a holder with four required children under a
 * RelativeLayout root: a close ImageView, a header and a message TextView, and a UserImageView
 * icon. inflate creates the views from the layout resource and passes the root to bind. bind looks
 * up every child by id in turn and returns the holder only if all four are present. Otherwise it
 * throws a NullPointerException that carries the resource name of the first child it could not
 * find.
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

public final class InAppNewMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newMessageNotificationClose;

  @NonNull
  public final TextView newMessageNotificationHeader;

  @NonNull
  public final UserImageView newMessageNotificationIcon;

  @NonNull
  public final TextView newMessageNotificationMessage;

  private InAppNewMessageNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newMessageNotificationClose,
      @NonNull TextView newMessageNotificationHeader,
      @NonNull UserImageView newMessageNotificationIcon,
      @NonNull TextView newMessageNotificationMessage) {
    this.rootView = rootView;
    this.newMessageNotificationClose = newMessageNotificationClose;
    this.newMessageNotificationHeader = newMessageNotificationHeader;
    this.newMessageNotificationIcon = newMessageNotificationIcon;
    this.newMessageNotificationMessage = newMessageNotificationMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNewMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNewMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The explicit addView
    // below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.in_app_new_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNewMessageNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run in the order close, header, icon, message, and id is reassigned before each
    // one. For example, if the header is missing, the break leaves id equal to
    // R.id.new_message_notification_header, and the icon and message are never searched.
    missingId: {
      id = R.id.new_message_notification_close;
      // The found view is cast to the declared type on assignment; a view with this id but another
      // class throws ClassCastException.
      ImageView newMessageNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (newMessageNotificationClose == null) {
        break missingId;
      }

      id = R.id.new_message_notification_header;
      TextView newMessageNotificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (newMessageNotificationHeader == null) {
        break missingId;
      }

      id = R.id.new_message_notification_icon;
      UserImageView newMessageNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (newMessageNotificationIcon == null) {
        break missingId;
      }

      id = R.id.new_message_notification_message;
      TextView newMessageNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessageNotificationMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new InAppNewMessageNotificationBinding((RelativeLayout) rootView,
          newMessageNotificationClose, newMessageNotificationHeader, newMessageNotificationIcon,
          newMessageNotificationMessage);
    }
    // id here is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
