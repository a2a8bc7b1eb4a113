/*
 * Holds the reminder settings being edited as observable properties, starting from the stored
 * settings. Email reminders are tied to push reminders and to whether the current user has an
 * email address. Nothing is written until onViewWillBecomeInactive, which saves the time, the zone
 * and both flags in one call.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import androidx.lifecycle.ViewModel
import co.prisator.common.rx.Property
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.MessageReminderSettings
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.getCurrentUser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * userHasEmail is false when there is no user manager, no current user or no email address.
 */
class MessageRemindersSettingsViewModel(
    messageReminderSettings: MessageReminderSettings? = ApplicationIntf.getUserManager()?.messageReminderSettings,
    private val userHasEmail: Boolean = ApplicationIntf.getUserManager()?.let { getCurrentUser(it)?.email } != null,
) : ViewModel() {

    val pushNotificationsEnabled: Property<Boolean> = Property(false)
    // With no stored settings the time falls back to "19:00"; otherwise the stored time is shown
    // converted into the device's zone.
    val notificationTime: Property<String> = Property(messageReminderSettings?.reminderTimeInCurrentTimeZone() ?: "19:00")
    val emailNotificationsEnabled: Property<Boolean> = Property(false)
    val emailNotificationsIsActive: Property<Boolean> = Property(false)
    val emailNotificationsFooterText: Property<Int?> = Property(null)

    init {
        val initialPush = messageReminderSettings?.pushEnabled ?: false
        pushNotificationsEnabled.set(initialPush)
        val initialEmail = messageReminderSettings?.emailEnabled ?: false

        // Email can be toggled only while push is on and an email exists. For example, push off
        // with email stored on gives a disabled switch that still shows checked.
        emailNotificationsIsActive.set(userHasEmail && initialPush)
        emailNotificationsEnabled.set(userHasEmail && initialEmail)
        updateEmailNotificationFooterText(emailReminderIsEnabled = initialEmail)
    }

    // Only the hour and minute reach the string, so hour 7 and minute 5 give "07:05".
    fun updateNotificationTime(hour: Int, minute: Int) {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        notificationTime.set(simpleDateFormat.format(calendar.time))
    }

    fun updateEmailNotifications(isChecked: Boolean) {
        emailNotificationsEnabled.set(isChecked)
        updateEmailNotificationFooterText(emailReminderIsEnabled = isChecked)
    }

    fun updatePushNotifications(isChecked: Boolean) {
        pushNotificationsEnabled.set(isChecked)

        if (isChecked) {
            emailNotificationsIsActive.set(userHasEmail)
        } else {
            // Turning push off also clears email reminders and their footer before disabling the
            // switch.
            updateEmailNotifications(false)
            emailNotificationsIsActive.set(false)
        }
    }

    // Stores the device's current zone id alongside the time. Without a user manager, every
    // comparison is against null, so doSave is true but the save call does nothing.
    fun onViewWillBecomeInactive() {
        val newTime = notificationTime.get()
        val newTimeZone = TimeZone.getDefault().id

        // Only save when something differs from the stored settings
        val doSave = newTime != ApplicationIntf.getUserManager()?.messageReminderSettings?.time ||
            newTimeZone != ApplicationIntf.getUserManager()?.messageReminderSettings?.timeZone ||
            pushNotificationsEnabled.get() != ApplicationIntf.getUserManager()?.messageReminderSettings?.pushEnabled ||
            emailNotificationsEnabled.get() != ApplicationIntf.getUserManager()?.messageReminderSettings?.emailEnabled

        if (doSave) {
            ApplicationIntf.getUserManager()?.setMessageReminderSettings(newTime, newTimeZone, pushNotificationsEnabled.get(), emailNotificationsEnabled.get())
        }
    }

    // A user without an email always gets the disabled text, whatever the toggle. Otherwise the
    // footer shows the active text while email is on and nothing while it is off.
    private fun updateEmailNotificationFooterText(emailReminderIsEnabled: Boolean) {
        if (!userHasEmail) {
            emailNotificationsFooterText.set(R.string.reminders_settings_email_footer_disabled)
        } else if (emailReminderIsEnabled) {
            emailNotificationsFooterText.set(R.string.reminders_settings_email_footer_active)
        } else {
            emailNotificationsFooterText.set(null)
        }
    }
}
