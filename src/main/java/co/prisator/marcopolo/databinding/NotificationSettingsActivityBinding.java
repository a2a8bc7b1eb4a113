/*
 * Binds the notification_settings_activity layout, under a ConstraintLayout root, to two nested
 * SettingsSwitchViewBinding objects and a title TextView. bind finds each child in order and wraps
 * each switch view in its own binding as soon as it is found. The result is built only when all
 * three children exist; otherwise bind throws a NullPointerException naming the first missing id.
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

public final class NotificationSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the found child view, not the view itself.
   */
  @NonNull
  public final SettingsSwitchViewBinding notificationSettingsActivityNoNotDisturbView;

  @NonNull
  public final SettingsSwitchViewBinding notificationSettingsActivitySendFewerNotifications;

  @NonNull
  public final TextView notificationSettingsActivityTitleText;

  private NotificationSettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsSwitchViewBinding notificationSettingsActivityNoNotDisturbView,
      @NonNull SettingsSwitchViewBinding notificationSettingsActivitySendFewerNotifications,
      @NonNull TextView notificationSettingsActivityTitleText) {
    this.rootView = rootView;
    this.notificationSettingsActivityNoNotDisturbView = notificationSettingsActivityNoNotDisturbView;
    this.notificationSettingsActivitySendFewerNotifications = notificationSettingsActivitySendFewerNotifications;
    this.notificationSettingsActivityTitleText = notificationSettingsActivityTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params during inflation; the manual addView that follows
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If only the title
    // text is absent, both switch bindings are already built, then discarded as the throw names
    // notification_settings_activity_title_text.
    missingId: {
      id = R.id.notification_settings_activity_no_not_disturb_view;
      View notificationSettingsActivityNoNotDisturbView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsActivityNoNotDisturbView == null) {
        break missingId;
      }
      // Wrapping happens right after each find and before the next lookup, so the order is find,
      // wrap, find, wrap, find.
      SettingsSwitchViewBinding binding_notificationSettingsActivityNoNotDisturbView = SettingsSwitchViewBinding.bind(notificationSettingsActivityNoNotDisturbView);

      id = R.id.notification_settings_activity_send_fewer_notifications;
      View notificationSettingsActivitySendFewerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsActivitySendFewerNotifications == null) {
        break missingId;
      }
      SettingsSwitchViewBinding binding_notificationSettingsActivitySendFewerNotifications = SettingsSwitchViewBinding.bind(notificationSettingsActivitySendFewerNotifications);

      id = R.id.notification_settings_activity_title_text;
      TextView notificationSettingsActivityTitleText = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsActivityTitleText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after every lookup has passed.
      return new NotificationSettingsActivityBinding((ConstraintLayout) rootView,
          binding_notificationSettingsActivityNoNotDisturbView,
          binding_notificationSettingsActivitySendFewerNotifications,
          notificationSettingsActivityTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
