/*
 * Shows notification settings: a do-not-disturb switch that opens a duration picker, a
 * reduce-notifications switch, and a title row that opens the system notification settings for
 * this app. onCreate binds and labels both switches and reads each value from
 * NotificationSettingsViewModel before attaching its listener. Because the view model's check
 * always answers true, it then shows the system-settings row and hides the reduce-notifications
 * row. Picking a duration sends it straight to the view model, and cancelling the picker turns the
 * switch back off.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.NotificationSettingsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.userSettings.notifications.NotificationSettingsViewModel.Companion.DO_NOT_DISTURB_12_HOURS
import co.prisator.marcopolo.ui.screens.userSettings.notifications.NotificationSettingsViewModel.Companion.DO_NOT_DISTURB_15_MINUTES
import co.prisator.marcopolo.ui.screens.userSettings.notifications.NotificationSettingsViewModel.Companion.DO_NOT_DISTURB_1_HOUR
import co.prisator.marcopolo.ui.screens.userSettings.notifications.NotificationSettingsViewModel.Companion.DO_NOT_DISTURB_8_HOURS
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.MultiItemDialogListener
import co.prisator.marcopolo.utils.showMultiItemDialog
import java.util.concurrent.TimeUnit

class NotificationSettingsActivity : BaseActionBarActivity() {
    private val _viewModel = NotificationSettingsViewModel()
    private lateinit var _viewBinding: NotificationSettingsActivityBinding
    private lateinit var sendFewerNotificationsSwitch: SwitchCompat
    private lateinit var doNotDisturbSwitch: SwitchCompat

    override val uiMode: UiMode
        get() = UiMode.NONE

    private fun getNotificationsSettings(): TextView {
        return _viewBinding.notificationSettingsActivityTitleText
    }

    private fun getSendFewerNotifications(): View {
        return _viewBinding.notificationSettingsActivitySendFewerNotifications.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = NotificationSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        sendFewerNotificationsSwitch =
            _viewBinding.notificationSettingsActivitySendFewerNotifications.settingSwitch

        doNotDisturbSwitch =
            _viewBinding.notificationSettingsActivityNoNotDisturbView.settingSwitch

        _viewBinding.notificationSettingsActivityNoNotDisturbView.settingSwitch.apply {
            text = getString(R.string.user_settings_do_not_disturb)
        }
        _viewBinding.notificationSettingsActivitySendFewerNotifications.settingSwitch.apply {
            text =
                getString(R.string.privacy_settings_activity_send_fewer_notifications)
        }

        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.profile_notifications_shown_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // The value is set before the listener is attached, so restoring the state does not open
        // the duration dialog.
        doNotDisturbSwitch.isChecked = _viewModel.doNotDisturbEnabled()
        // Turning the switch on only opens the picker, and the duration is applied once a row is
        // chosen. Turning it off, whether the user does it or the dialog's cancel does, asks the
        // view model to end do-not-disturb.
        doNotDisturbSwitch.setOnCheckedChangeListener{ _, isChecked ->
            if (isChecked)
                showDoNotDisturbDialog()
            else
                _viewModel.cancelDoNotDisturb()
        }


        sendFewerNotificationsSwitch.isChecked = _viewModel.reduceNotificationsSettingEnabled()
        sendFewerNotificationsSwitch.setOnCheckedChangeListener{ _, isChecked ->
            _viewModel.handleReduceNotificationsSettingChange(isChecked)
        }

        // needToShowNotificationsSettings always returns true, so this branch always runs. As a
        // result the reduce-notifications row is never visible, even though its switch is still
        // given a value and a listener.
        if (_viewModel.needToShowNotificationsSettings()) {
            getNotificationsSettings().visibility = View.VISIBLE
            getNotificationsSettings().setOnClickListener {
                // Opens the system's per-app notification screen, and EXTRA_APP_PACKAGE is set to
                // this app's package name so that screen opens for this app.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(intent)
            }
            getSendFewerNotifications().visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Handle the back button press
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDoNotDisturbDialog() {
        val title = getString(R.string.user_settings_do_not_disturb_title)
        val items =
            resources.getStringArray(R.array.user_settings_do_not_disturb_options)
        val builder = AlertDialog.Builder(this).setTitle(title)
        builder.showMultiItemDialog(
            this,
            items,
            -1,
            null,
            getString(R.string.cancel),
            false,
            object : MultiItemDialogListener {
                // This value lasts for the life of this dialog's listener and starts at zero. An
                // index outside the four known constants sends nothing if no valid pick has
                // happened yet, but resends the previous duration if one has.
                private var doNotDisturbTimeoutSeconds: Long = 0L
                // Left empty because durations are applied on each selection in onChanged, not on
                // confirmation.
                override fun onOk(which: Int) {
                }

                override fun onCancel() {
                    // Setting isChecked fires the switch's listener, which calls
                    // cancelDoNotDisturb. That call only acts if do-not-disturb is already on, for
                    // example from an earlier pick in this same dialog.
                    doNotDisturbSwitch.isChecked = false
                }

                override fun onChanged(which: Int) {
                    // The which index is matched against the view model's constants 0 to 3. For
                    // example, index 2 gives TimeUnit.HOURS.toSeconds(8) = 28800 seconds and index
                    // 0 gives 15 × 60 = 900.
                    when (which) {
                        DO_NOT_DISTURB_15_MINUTES -> {
                            doNotDisturbTimeoutSeconds =
                                TimeUnit.MINUTES.toSeconds(15)
                        }

                        DO_NOT_DISTURB_1_HOUR -> {
                            doNotDisturbTimeoutSeconds = TimeUnit.HOURS.toSeconds(1)
                        }

                        DO_NOT_DISTURB_8_HOURS -> {
                            doNotDisturbTimeoutSeconds = TimeUnit.HOURS.toSeconds(8)
                        }

                        DO_NOT_DISTURB_12_HOURS -> {
                            doNotDisturbTimeoutSeconds = TimeUnit.HOURS.toSeconds(12)
                        }
                    }
                    if (doNotDisturbTimeoutSeconds > 0)
                        _viewModel.doNotDisturbForSeconds(doNotDisturbTimeoutSeconds)
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, NotificationSettingsActivity::class.java)
        }
    }
}
