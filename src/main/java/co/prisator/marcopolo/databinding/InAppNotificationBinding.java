/*
 * Wraps the general in-app notification layout in a holder whose RelativeLayout root carries a
 * close ImageButton, a UserImageView icon and a text TextView. inflate creates the views and
 * passes the root to bind. bind looks up the three children in order and throws a
 * NullPointerException with the missing id's resource name if any is absent. The root is exposed
 * twice, through getRoot and through viewNotificationRoot, and both refer to the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class InAppNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton topActivityNotificationClose;

  @NonNull
  public final UserImageView topActivityNotificationIcon;

  @NonNull
  public final TextView topActivityNotificationText;

  /**
   * Holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout viewNotificationRoot;

  private InAppNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton topActivityNotificationClose,
      @NonNull UserImageView topActivityNotificationIcon,
      @NonNull TextView topActivityNotificationText,
      @NonNull RelativeLayout viewNotificationRoot) {
    this.rootView = rootView;
    this.topActivityNotificationClose = topActivityNotificationClose;
    this.topActivityNotificationIcon = topActivityNotificationIcon;
    this.topActivityNotificationText = topActivityNotificationText;
    this.viewNotificationRoot = viewNotificationRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.in_app_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Only the three child lookups can break out; the root needs no lookup, so it can never be the
    // reported missing id.
    missingId: {
      id = R.id.top_activity_notification_close;
      // Assigning the found view to ImageButton casts it, so a view with this id of another type
      // throws ClassCastException.
      ImageButton topActivityNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (topActivityNotificationClose == null) {
        break missingId;
      }

      id = R.id.top_activity_notification_icon;
      UserImageView topActivityNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (topActivityNotificationIcon == null) {
        break missingId;
      }

      id = R.id.top_activity_notification_text;
      TextView topActivityNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (topActivityNotificationText == null) {
        break missingId;
      }

      // The root itself is taken as viewNotificationRoot, with no search by id. The cast fails
      // with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout viewNotificationRoot = (RelativeLayout) rootView;

      return new InAppNotificationBinding((RelativeLayout) rootView, topActivityNotificationClose,
          topActivityNotificationIcon, topActivityNotificationText, viewNotificationRoot);
    }
    // id holds the id of the first child that was not found, in the order close, icon, text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
