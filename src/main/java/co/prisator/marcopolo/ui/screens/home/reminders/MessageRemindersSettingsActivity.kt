/*
 * Runs the reminder settings screen: a push switch, a time row shown only while push is on, and an
 * email switch with a footer, all driven by one MessageRemindersSettingsViewModel. onCreate fills
 * the lateinit view fields before binding view-model properties to views and only then attaches
 * the listeners that send user changes back. Nothing is saved here; willBecomeInactive hands
 * saving to the view model.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.RemindersSettingsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText
import co.prisator.marcopolo.utils.setContentView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MessageRemindersSettingsActivity : BaseNotificationActionBarActivity() {

    /**
     * Built with its default arguments, so it reads the stored reminder settings and the user's
     * email from the user manager when the activity is constructed.
     */
    private val _viewModel = MessageRemindersSettingsViewModel()
    /**
     * These are getters, not stored fields, because the binding is only assigned in onCreate;
     * reading them earlier would throw on the lateinit.
     */
    private val _root: View get() = _viewBinding.remindersSettingsActivity
    private val _toolbar: ToolbarWithActionText get() = _viewBinding.remindersSettingsActivityToolbar

    private lateinit var _viewBinding: RemindersSettingsActivityBinding

    private lateinit var _notificationSwitch: SwitchCompat
    private lateinit var _notificationTime: View
    private lateinit var _notificationTimeText: TextView
    private lateinit var _emailSwitch: SwitchCompat
    private lateinit var _emailFooter: TextView
    override val uiMode: UiMode = UiMode.REMINDERS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = RemindersSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        setToolbar()
        configureViewBindings()
        configureObservables()
        configureClickListeners()
    }

    /**
     * This is the only point where edits reach storage: the view model compares its values with
     * the stored settings and saves them when any differ.
     */
    override fun willBecomeInactive() {
        super.willBecomeInactive()
        _viewModel.onViewWillBecomeInactive()
    }

    private fun configureViewBindings() {
        _notificationSwitch = _viewBinding.reminderSettingsNotificationView.settingSwitch
        _notificationTime = _viewBinding.reminderSettingsTimeView.root
        _notificationTimeText = _viewBinding.reminderSettingsTimeView.settingTimeText
        _emailSwitch = _viewBinding.reminderSettingsEmailView.settingSwitch
        _emailFooter = _viewBinding.reminderSettingsFooter

        _viewBinding.reminderSettingsNotificationView.settingSwitch.text = getString(R.string.reminders_settings_notification_desc)
        _viewBinding.reminderSettingsTimeView.settingTitle.text = getString(R.string.reminders_settings_notification_time)
        _viewBinding.reminderSettingsEmailView.settingSwitch.text = getString(R.string.reminders_settings_email_desc)
    }

    /**
     * The time row is removed with GONE while push is off, but the email switch stays visible and
     * is only disabled when email reminders cannot be active.
     */
    private fun configureObservables() {
        val viewObservable = ViewObservable(_root)
        viewObservable.bind(_viewModel.pushNotificationsEnabled) { enabled ->
            _notificationSwitch.isChecked = enabled
            _notificationTime.visibility = if (enabled) View.VISIBLE else View.GONE
        }
        viewObservable.bind(_viewModel.emailNotificationsIsActive) { enabled ->
            _emailSwitch.isEnabled = enabled
        }
        viewObservable.bind(_viewModel.emailNotificationsEnabled) { enabled ->
            _emailSwitch.isChecked = enabled
        }
        viewObservable.bind(_viewModel.notificationTime) {
            // Converts the 24-hour string for display; for example, "19:00" becomes "07:00 PM".
            _notificationTimeText.text = getDisplayableRemindersTime(it)
        }
        // A null resource id clears the footer to an empty string.
        viewObservable.bind(_viewModel.emailNotificationsFooterText) { textResId ->
            _emailFooter.text = textResId?.let { getString(it) } ?: ""
        }
    }

    /**
     * These listeners are attached after configureObservables, so no value the bindings write into
     * the switches during setup is echoed back to the view model.
     */
    private fun configureClickListeners() {
        _notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.updatePushNotifications(isChecked)
        }

        _notificationTime.setOnClickListener {
            showTimePicker()
        }

        _emailSwitch.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.updateEmailNotifications(isChecked)
        }
    }

    private fun setToolbar() {
        ActivityUtils.setActionBarVisible(this, false)
        _toolbar.setBackButtonVisibility(true)

        _toolbar.setTitle(getString(R.string.reminders_settings))
        _toolbar.backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        _toolbar.action.visibility = View.GONE
    }

    /**
     * Seeds the picker from the view model's "HH:mm" value. Parsing it and reading HOUR_OF_DAY and
     * MINUTE both use the default zone, so "07:05" opens at 7:05. The chosen hour and minute go
     * straight to updateNotificationTime.
     */
    private fun showTimePicker() {
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minutes ->
            _viewModel.updateNotificationTime(hour = hour, minute = minutes)
        }

        val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
        val startTime: Date = dateFormat.parse(_viewModel.notificationTime.get())!!
        val cal = Calendar.getInstance().apply {
            time = startTime
        }
        // The final false opens the picker in 12-hour mode, which matches the AM/PM text on the
        // row.
        val dialog = TimePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            timeSetListener,
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            false
        )

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, MessageRemindersSettingsActivity::class.java)
        }
    }
}
