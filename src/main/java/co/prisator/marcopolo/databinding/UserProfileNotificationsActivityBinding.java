/*
 * Binds a user_profile_notifications_activity layout: a title text view plus two child views that
 * are each wrapped in their own SettingsSwitchViewBinding. Either inflate overload inflates the
 * layout and hands the root to bind. bind finds each child in order, turns the two switch views
 * into nested bindings as soon as each is found, and builds the object with the root cast to
 * ConstraintLayout. A missing child raises a NullPointerException naming its ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserProfileNotificationsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view; its own getRoot, not this field, gives the
   * underlying view.
   */
  @NonNull
  public final SettingsSwitchViewBinding userProfileNotificationsActivityNoNotDisturbView;

  @NonNull
  public final SettingsSwitchViewBinding userProfileNotificationsActivitySendFewerNotifications;

  @NonNull
  public final TextView userProfileNotificationsActivitySettingsTitleText;

  private UserProfileNotificationsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsSwitchViewBinding userProfileNotificationsActivityNoNotDisturbView,
      @NonNull SettingsSwitchViewBinding userProfileNotificationsActivitySendFewerNotifications,
      @NonNull TextView userProfileNotificationsActivitySettingsTitleText) {
    this.rootView = rootView;
    this.userProfileNotificationsActivityNoNotDisturbView = userProfileNotificationsActivityNoNotDisturbView;
    this.userProfileNotificationsActivitySendFewerNotifications = userProfileNotificationsActivitySendFewerNotifications;
    this.userProfileNotificationsActivitySettingsTitleText = userProfileNotificationsActivitySettingsTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; whether it receives the root is
    // decided by attachToParent just below.
    View root = inflater.inflate(R.layout.user_profile_notifications_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileNotificationsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view currently being looked up, so a break leaves the first missing ID
    // for the message below.
    missingId: {
      id = R.id.user_profile_notifications_activity_no_not_disturb_view;
      View userProfileNotificationsActivityNoNotDisturbView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileNotificationsActivityNoNotDisturbView == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the next lookup. Anything it
      // throws is not caught here and propagates past the missing-ID message.
      SettingsSwitchViewBinding binding_userProfileNotificationsActivityNoNotDisturbView = SettingsSwitchViewBinding.bind(userProfileNotificationsActivityNoNotDisturbView);

      id = R.id.user_profile_notifications_activity_send_fewer_notifications;
      View userProfileNotificationsActivitySendFewerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (userProfileNotificationsActivitySendFewerNotifications == null) {
        break missingId;
      }
      SettingsSwitchViewBinding binding_userProfileNotificationsActivitySendFewerNotifications = SettingsSwitchViewBinding.bind(userProfileNotificationsActivitySendFewerNotifications);

      // If this title view is the only one absent, both nested binds have already run before the
      // break.
      id = R.id.user_profile_notifications_activity_settings_title_text;
      TextView userProfileNotificationsActivitySettingsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userProfileNotificationsActivitySettingsTitleText == null) {
        break missingId;
      }

      // Stores the nested bindings, not the raw switch views; the cast fails with
      // ClassCastException on a non-ConstraintLayout root.
      return new UserProfileNotificationsActivityBinding((ConstraintLayout) rootView,
          binding_userProfileNotificationsActivityNoNotDisturbView,
          binding_userProfileNotificationsActivitySendFewerNotifications,
          userProfileNotificationsActivitySettingsTitleText);
    }
    // getResourceName gives the readable package:type/name form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
