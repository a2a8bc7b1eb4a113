/*
 * Shows notification settings: a do-not-disturb switch, a switch for fewer notifications, and, on
 * Android 8 and later, a row that opens the system notification settings for this app. Turning
 * do-not-disturb on opens a duration picker, and each choice is passed to the view model in
 * seconds; turning it off passes zero. The fewer-notifications switch is loaded from the user
 * manager before its listener is attached, and each later toggle goes through the view model.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.MenuItem
import android.view.View

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.utils.ActivityUtils

import java.util.concurrent.TimeUnit

class UserProfileNotificationsActivity : BaseActionBarActivity() {
    val _viewModel = UserProfileNotificationsViewModel()
    private val notificationsSettings by lazy { findViewById<View>(R.id.user_settings_notifications_android_8_settings_row) }
    private val sendFewerNotifications by lazy { findViewById<View>(R.id.user_profile_notifications_activity_send_fewer_notifications_container) }
    private val sendFewerNotificationsSwitch by lazy { findViewById<SwitchCompat>( R.id.user_profile_notifications_activity_send_fewer_notifications_switch ) }
    private val doNotDisturbSwitch by lazy { findViewById<SwitchCompat>( R.id.user_profile_notifications_activity_do_not_disturb_switch ) }

    override val uiMode: UiMode
        get() = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_profile_notifications_activity)
        ActivityUtils.setGothamFontActionBarTitle(this, getString(R.string.user_profile_notifications_shown_title))
        ActivityUtils.setBackVisible(this, true)

        // This listener also runs when the dialog code unchecks the switch, so cancelling, or
        // confirming without a choice, ends with doNotDisturbForSeconds(0) as well.
        doNotDisturbSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                showDoNotDisturbDialog()
            } else {
                _viewModel.doNotDisturbForSeconds(0)
            }
        }

        // This is set before the listener below is attached, so the initial value is not logged or
        // written back. It is false when there is no user manager.
        sendFewerNotificationsSwitch.isChecked = _viewModel._userManager?.reduceNotificationsSettingEnabled ?: false

        sendFewerNotificationsSwitch.setOnCheckedChangeListener { _, checked ->
            _viewModel.handleReduceNotificationsSettingChange(checked)
        }

        // On these versions the system settings row takes the place of the in-app
        // fewer-notifications option, which is hidden. On older versions both keep the visibility
        // given in the layout.
        if (_viewModel.needToShowNotificationsSettings()) {
            notificationsSettings.visibility = View.VISIBLE
            notificationsSettings.setOnClickListener {
                // This action and extra open the platform's per-app notification settings screen
                // for the package named.
                val intent = Intent( "android.settings.APP_NOTIFICATION_SETTINGS" )
                intent.putExtra( "android.provider.extra.APP_PACKAGE", packageName )
                startActivity( intent )
            }
            sendFewerNotifications.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun showDoNotDisturbDialog() {
        DialogBuilder.showMultiItemDialog(
                getString(R.string.user_settings_do_not_disturb_title),
                resources.getStringArray(R.array.user_settings_do_not_disturb_options),
                0,
                getString(R.string.ok),
                getString(R.string.cancel),
                false,
                object : DialogBuilder.MultiItemDialogListener {
                    // This stays 0 until onChanged maps a position, and onOk treats 0 as no choice
                    // made.
                    var doNotDisturbTimeoutSeconds : Long = 0

                    override fun onChanged(position: Int) {
                        // Maps the list position to seconds: 0 gives 15 minutes = 900, 1 gives
                        // 3600, 2 gives 28800 and 3 gives 43200. Any other position keeps the
                        // previous value. Each change is applied right away, before OK is pressed.
                        when (position) {
                            0 -> doNotDisturbTimeoutSeconds = TimeUnit.MINUTES.toSeconds(15)
                            1 -> doNotDisturbTimeoutSeconds = TimeUnit.HOURS.toSeconds(1)
                            2 -> doNotDisturbTimeoutSeconds = TimeUnit.HOURS.toSeconds(8)
                            3 -> doNotDisturbTimeoutSeconds = TimeUnit.HOURS.toSeconds(12)
                        }
                        _viewModel.doNotDisturbForSeconds(doNotDisturbTimeoutSeconds)
                    }

                    override fun onOk(position: Int) {
                        // Applies the last picked duration again. If none was picked, the switch
                        // is turned back off, and that sends zero through the switch listener.
                        if (doNotDisturbTimeoutSeconds != 0L) {
                            _viewModel.doNotDisturbForSeconds(doNotDisturbTimeoutSeconds)
                        } else {
                            doNotDisturbSwitch.isChecked = false
                        }
                    }

                    override fun onCancel() {
                        // Unchecking fires the switch listener, which sends zero and so replaces
                        // any duration already applied in onChanged.
                        doNotDisturbSwitch.isChecked = false
                    }
                })
    }

    companion object {
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, UserProfileNotificationsActivity::class.java)
        }
    }
}
