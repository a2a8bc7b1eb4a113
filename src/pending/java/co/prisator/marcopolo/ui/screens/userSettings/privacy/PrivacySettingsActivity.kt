/*
 * Shows a screen of privacy switches. Each switch takes its starting state from the user manager
 * and writes every toggle back to it, logging an analytics event for each change. onCreate must
 * assign the view binding first, because every view getter reads from it. It then sets up the
 * action bar, fills each switch before attaching its listener, and makes the privacy policy title
 * open a web page.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils

class PrivacySettingsActivity : BaseNotificationActionBarActivity() {
    private lateinit var binding: PrivacySettingsActivityBinding

    /**
     * These getters read the binding on every access, so using them before onCreate assigns it
     * makes lateinit throw.
     */
    private val excludeContactUpdatesSwitch: SwitchCompat
        get() = binding.privacySettingsActivityExcludeContactUpdatesSwitch
    private val privacyPolicyView: View
        get() = binding.privacySettingsActivityPrivacyPolicy
    private val privacyPolicyTitle: View
        get() = binding.privacySettingsActivityPrivacyPolicyTitle
    private val privacyPolicyTopSeparator: View
        get() = binding.privacySettingsActivityPrivacyPolicyTopSeparator

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PrivacySettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.privacy_settings_title))
        ActivityUtils.setBackVisible(this, true)

        val user = ApplicationIntf.getUserManager()

        // Setting check after we set the custom back title
        run {
            // With no user manager the switch starts unchecked, and later toggles only log
            // analytics because the safe call skips the write.
            val isChecked = user?.activityNotificationsSettingDisabled ?: false
            excludeContactUpdatesSwitch.isChecked = isChecked
            // Attaching the listener after setting isChecked keeps the starting value from logging
            // an event or writing it back. Checked means notifications are disabled, so analytics
            // gets the opposite value: checking the switch sends false.
            excludeContactUpdatesSwitch.setOnCheckedChangeListener { _, isChecked ->
                SettingsAnalytics.instance.activityNotificationsToggle(!isChecked)
                user?.activityNotificationsSettingDisabled = isChecked
            }
        }

        run {
            // The switch shows the opposite of allowSharingSettingEnabled, so when sharing is
            // allowed the switch is unchecked. If a user exists but the setting is null, the !!
            // throws.
            binding.privacySettingsActivityRestrictPoloSharingSwitch.isChecked =
                user != null && !user.allowSharingSettingEnabled!!

            run {
                binding.privacySettingsActivityRestrictPoloSharingLayout.visibility = View.VISIBLE
                val showRestrictPoloSharing = binding.privacySettingsActivityRestrictPoloSharingSwitch
                showRestrictPoloSharing.setOnCheckedChangeListener { _, isChecked ->
                    SharePoloAnalytics.instance.toggleRestrictSharing(isChecked)
                    // The write flips the value back, so checking the switch stores false.
                    user?.allowSharingSettingEnabled = !isChecked
                }
            }
        }

        run {
            // Unlike the sharing switch, this one shows presenceSettingDisabled as it is, and the
            // same !! throws on a null setting.
            binding.privacySettingsActivityHideAllActivitySwitch.isChecked =
                user != null && user.presenceSettingDisabled!!

            run {
                binding.privacySettingsActivityHideAllActivityLayout.visibility = View.VISIBLE
                val hideAllActivity = binding.privacySettingsActivityHideAllActivitySwitch
                hideAllActivity.setOnCheckedChangeListener { _, isChecked ->
                    SettingsAnalytics.instance.hideActiveStatusToggle(isChecked)
                    user?.presenceSettingDisabled = isChecked
                }
            }
        }

        run {
            privacyPolicyView.visibility = View.VISIBLE
            privacyPolicyTopSeparator.visibility = View.VISIBLE
            // Only the title takes clicks, not the whole policy view. The page address comes from
            // the current environment.
            privacyPolicyTitle.setOnClickListener {
                startActivity(
                    WebViewActivity.buildStartIntent(
                        this@PrivacySettingsActivity,
                        R.string.about_us_privacy_title,
                        MPApplication.getInstance().environment.privacyPolicyUrl
                    )
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is the action-bar back arrow turned on by setBackVisible. Returning true stops
            // the superclass from handling it as well.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tells the base activity that this screen runs in settings mode.
     */
    override val uiMode: UiMode get() = UiMode.SETTINGS

    companion object {
        /**
         * Only builds the intent; the caller must start it.
         */
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, PrivacySettingsActivity::class.java)
        }
    }
}
