/*
 * Binds the reminders settings layout, a ConstraintLayout root, to typed fields: titles, dividers,
 * a footer, a toolbar and three sections that are each wrapped in their own binding. bind looks up
 * each child by id in field order; for a section it finds the section's view and passes it to that
 * section binding's bind, so the field holds a nested binding rather than a view. Any missing
 * child makes bind throw a NullPointerException naming the first absent id, so a returned binding
 * has all fields set.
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
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText;

/**
 * Created only through bind; every field is final, so one binding stays tied to the single view
 * tree it was built from.
 */
public final class RemindersSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final TextView reminderSettingsEmailTitle;

  /**
   * A nested binding rather than a view, so the section's own views are reached through its
   * fields.
   */
  @NonNull
  public final SettingsSwitchViewBinding reminderSettingsEmailView;

  @NonNull
  public final TextView reminderSettingsFooter;

  @NonNull
  public final TextView reminderSettingsNotificationTitle;

  @NonNull
  public final SettingsSwitchViewBinding reminderSettingsNotificationView;

  @NonNull
  public final SettingsTimeSelectViewBinding reminderSettingsTimeView;

  /**
   * The root again, under its layout field name; it and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout remindersSettingsActivity;

  @NonNull
  public final ToolbarWithActionText remindersSettingsActivityToolbar;

  @NonNull
  public final View titleDivider;

  private RemindersSettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emailDivider, @NonNull TextView reminderSettingsEmailTitle,
      @NonNull SettingsSwitchViewBinding reminderSettingsEmailView,
      @NonNull TextView reminderSettingsFooter, @NonNull TextView reminderSettingsNotificationTitle,
      @NonNull SettingsSwitchViewBinding reminderSettingsNotificationView,
      @NonNull SettingsTimeSelectViewBinding reminderSettingsTimeView,
      @NonNull ConstraintLayout remindersSettingsActivity,
      @NonNull ToolbarWithActionText remindersSettingsActivityToolbar, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.emailDivider = emailDivider;
    this.reminderSettingsEmailTitle = reminderSettingsEmailTitle;
    this.reminderSettingsEmailView = reminderSettingsEmailView;
    this.reminderSettingsFooter = reminderSettingsFooter;
    this.reminderSettingsNotificationTitle = reminderSettingsNotificationTitle;
    this.reminderSettingsNotificationView = reminderSettingsNotificationView;
    this.reminderSettingsTimeView = reminderSettingsTimeView;
    this.remindersSettingsActivity = remindersSettingsActivity;
    this.remindersSettingsActivityToolbar = remindersSettingsActivityToolbar;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root; attaching, when asked, happens
    // afterwards, and then parent must be non-null.
    View root = inflater.inflate(R.layout.reminders_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersSettingsActivityBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.email_divider;
      View emailDivider = ViewBindings.findChildViewById(rootView, R.id.email_divider);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.reminder_settings_email_title;
      TextView reminderSettingsEmailTitle = ViewBindings.findChildViewById(rootView, R.id.reminder_settings_email_title);
      if (reminderSettingsEmailTitle == null) {
        break missingId;
      }

      id = R.id.reminder_settings_email_view;
      // Looked up as a plain View; only its presence is checked here before it is handed to the
      // section binding below.
      View reminderSettingsEmailView = ViewBindings.findChildViewById(rootView, R.id.reminder_settings_email_view);
      if (reminderSettingsEmailView == null) {
        break missingId;
      }
      // Runs only after the null check, so the section's bind never receives null; id still holds
      // this section's id while it runs.
      SettingsSwitchViewBinding binding_reminderSettingsEmailView = SettingsSwitchViewBinding.bind(reminderSettingsEmailView);

      id = R.id.reminder_settings_footer;
      TextView reminderSettingsFooter = ViewBindings.findChildViewById(rootView, R.id.reminder_settings_footer);
      if (reminderSettingsFooter == null) {
        break missingId;
      }

      id = R.id.reminder_settings_notification_title;
      TextView reminderSettingsNotificationTitle = ViewBindings.findChildViewById(rootView, R.id.reminder_settings_notification_title);
      if (reminderSettingsNotificationTitle == null) {
        break missingId;
      }

      id = R.id.reminder_settings_notification_view;
      View reminderSettingsNotificationView = ViewBindings.findChildViewById(rootView, R.id.reminder_settings_notification_view);
      if (reminderSettingsNotificationView == null) {
        break missingId;
      }
      SettingsSwitchViewBinding binding_reminderSettingsNotificationView = SettingsSwitchViewBinding.bind(reminderSettingsNotificationView);

      id = R.id.reminder_settings_time_view;
      View reminderSettingsTimeView = ViewBindings.findChildViewById(rootView, R.id.reminder_settings_time_view);
      if (reminderSettingsTimeView == null) {
        break missingId;
      }
      // Same pattern for the time section, with a different binding type from the two switch
      // sections.
      SettingsTimeSelectViewBinding binding_reminderSettingsTimeView = SettingsTimeSelectViewBinding.bind(reminderSettingsTimeView);

      // The root doubles as this field, so no id is set and no lookup can fail here.
      ConstraintLayout remindersSettingsActivity = (ConstraintLayout) rootView;

      id = R.id.reminders_settings_activity_toolbar;
      ToolbarWithActionText remindersSettingsActivityToolbar = ViewBindings.findChildViewById(rootView, R.id.reminders_settings_activity_toolbar);
      if (remindersSettingsActivityToolbar == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, R.id.title_divider);
      if (titleDivider == null) {
        break missingId;
      }

      // rootView is cast twice in this method, here and for remindersSettingsActivity; both refer
      // to one object, and a root that is not a ConstraintLayout already fails at the earlier
      // cast.
      return new RemindersSettingsActivityBinding((ConstraintLayout) rootView, emailDivider,
          reminderSettingsEmailTitle, binding_reminderSettingsEmailView, reminderSettingsFooter,
          reminderSettingsNotificationTitle, binding_reminderSettingsNotificationView,
          binding_reminderSettingsTimeView, remindersSettingsActivity,
          remindersSettingsActivityToolbar, titleDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported: if both dividers were absent, the message names
    // email_divider, the first lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
