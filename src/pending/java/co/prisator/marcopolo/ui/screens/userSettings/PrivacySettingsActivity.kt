/*
 * Builds the privacy settings screen and binds its switches to the user manager, which may be
 * null. Each switch is first set from the current setting and then given a listener that writes
 * changes back; with no user manager the switches show unchecked and toggles change nothing. The
 * presence row is wired and shown only when the activity-privacy feature is on. The privacy-policy
 * row, which opens a web view, is shown only when the settings feature is on.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.MenuItem
import android.view.View

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.OilFeatures
import co.prisator.marcopolo.utils.SftrFeatures

class PrivacySettingsActivity : BaseNotificationActionBarActivity() {
    companion object {
        @JvmStatic
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, PrivacySettingsActivity::class.java)
        }
    }

    override val uiMode: UiMode get() = UiMode.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = PrivacySettingsActivityView(this)
        setContentView(view)

        // Exclude Contact Updates
        val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
        view.excludeContactUpdatesSwitch.isChecked =
            userManager?.activityNotificationsSettingDisabled ?: false
        // The listener writes on every toggle; with a null user manager the change is dropped
        // silently.
        view.excludeContactUpdatesSwitch.setOnCheckedChangeListener { _, isChecked ->
            userManager?.setActivityNotificationsSettingDisabled(isChecked)
        }

        // Restrict Polo Sharing: the switch is on when sharing is not allowed
        val _lastActiveSwitch = view.findViewById<SwitchCompat>(R.id.privacy_settings_activity_restrict_polo_sharing_switch)
        val _switchContainer = view.findViewById<View>(R.id.privacy_settings_activity_restrict_polo_sharing_layout)
        // The mapping is inverted. When sharing is allowed the switch is unchecked, and when it is
        // not allowed the switch is checked. The listener writes the negation back, so the switch
        // and the setting stay in step.
        _lastActiveSwitch.setChecked(userManager != null && !userManager.getAllowSharingSettingEnabled())
        // This container is shown unconditionally, unlike the presence and privacy-policy rows,
        // which depend on feature checks.
        _switchContainer.setVisibility(View.VISIBLE)
        _lastActiveSwitch.setOnCheckedChangeListener { _, isChecked ->
            userManager?.setAllowSharingSettingEnabled(!isChecked)
        }

        // Presence
        val activityPrivacyEnabled = SftrFeatures.activityPrivacyEnabled()
        if (activityPrivacyEnabled) {
            val _presenceSwitch =
                view.findViewById<SwitchCompat>(R.id.privacy_settings_activity_hide_all_activity_switch)
            val _presenceContainer =
                view.findViewById<View>(R.id.privacy_settings_activity_hide_all_activity_layout)
            // Unlike the sharing switch, this mapping is direct: a checked switch means presence
            // is disabled.
            _presenceSwitch.setChecked(userManager != null && userManager.getPresenceSettingDisabled())
            _presenceContainer.setVisibility(View.VISIBLE)
            _presenceSwitch.setOnCheckedChangeListener { _, isChecked ->
                userManager?.setPresenceSettingDisabled(isChecked)
            }
        }

        // When enabled, tapping the title opens the environment's privacy-policy URL in a web view
        // titled with the privacy title string.
        if (OilFeatures.settingsEnabled()) {
            view.privacyPolicyView.visibility = View.VISIBLE
            view.privacyPolicyTopSeparator.visibility = View.VISIBLE
            view.privacyPolicyTitle.setOnClickListener {
                startActivity(
                    WebViewActivity.buildStartIntent(
                        this@PrivacySettingsActivity,
                        R.string.about_us_privacy_title,
                        MPApplication.getInstance().environment.getPrivacyPolicyUrl()
                    )
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
