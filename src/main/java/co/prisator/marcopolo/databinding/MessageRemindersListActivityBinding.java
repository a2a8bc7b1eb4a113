/*
 * Gives typed access to the message reminders list screen layout, rooted at a ConstraintLayout. It
 * holds an empty-list TextView, a MessageRemindersListView, a nested time-select binding, a
 * ToolbarWithActionText and a plain divider View. Inflation always happens unattached, and bind is
 * the single place that resolves the views. So both inflate paths and direct bind calls yield the
 * same result or the same error. The time-select child is wrapped in SettingsTimeSelectViewBinding
 * during bind, right after its view is found.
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
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListView;
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

public final class MessageRemindersListActivityBinding implements ViewBinding {
  /**
   * Root held as ConstraintLayout so getRoot returns the concrete type; it is the view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reminderListActivityEmptyListView;

  @NonNull
  public final MessageRemindersListView remindersListActivityListView;

  /**
   * Nested binding built from the included notification-time view, not the view itself.
   */
  @NonNull
  public final SettingsTimeSelectViewBinding remindersListActivityNotificationTime;

  @NonNull
  public final ToolbarWithActionText remindersListActivityToolbar;

  /**
   * Typed as plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View timeDivider;

  private MessageRemindersListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reminderListActivityEmptyListView,
      @NonNull MessageRemindersListView remindersListActivityListView,
      @NonNull SettingsTimeSelectViewBinding remindersListActivityNotificationTime,
      @NonNull ToolbarWithActionText remindersListActivityToolbar, @NonNull View timeDivider) {
    this.rootView = rootView;
    this.reminderListActivityEmptyListView = reminderListActivityEmptyListView;
    this.remindersListActivityListView = remindersListActivityListView;
    this.remindersListActivityNotificationTime = remindersListActivityNotificationTime;
    this.remindersListActivityToolbar = remindersListActivityToolbar;
    this.timeDivider = timeDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRemindersListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; same as the three-argument form with null
    // and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageRemindersListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root even when parent is given.
    // Attaching is decided by attachToParent below.
    View root = inflater.inflate(R.layout.message_reminders_list_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRemindersListActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the ID last looked up.
    int id;
    missingId: {
      // The first missing ID in this order decides the report. Example: with the empty-list view
      // present but the list view absent, the error names reminders_list_activity_list_view.
      id = R.id.reminder_list_activity_empty_list_view;
      TextView reminderListActivityEmptyListView = ViewBindings.findChildViewById(rootView, id);
      if (reminderListActivityEmptyListView == null) {
        break missingId;
      }

      id = R.id.reminders_list_activity_list_view;
      MessageRemindersListView remindersListActivityListView = ViewBindings.findChildViewById(rootView, id);
      if (remindersListActivityListView == null) {
        break missingId;
      }

      id = R.id.reminders_list_activity_notification_time;
      View remindersListActivityNotificationTime = ViewBindings.findChildViewById(rootView, id);
      if (remindersListActivityNotificationTime == null) {
        break missingId;
      }
      // If the nested bind throws, that error escapes instead of this method's missing-view error,
      // and the toolbar and divider are never checked.
      SettingsTimeSelectViewBinding binding_remindersListActivityNotificationTime = SettingsTimeSelectViewBinding.bind(remindersListActivityNotificationTime);

      id = R.id.reminders_list_activity_toolbar;
      ToolbarWithActionText remindersListActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (remindersListActivityToolbar == null) {
        break missingId;
      }

      id = R.id.time_divider;
      View timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      // The cast relies on the layout root being a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MessageRemindersListActivityBinding((ConstraintLayout) rootView,
          reminderListActivityEmptyListView, remindersListActivityListView,
          binding_remindersListActivityNotificationTime, remindersListActivityToolbar,
          timeDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
