/*
 * Inflates the privacy settings layout into this view and exposes the rows that the activity
 * toggles and wires. The constructor sets the action bar title, in a custom font when the
 * oil-settings flag is on and plainly otherwise. It then shows the back button and inflates the
 * layout, so the lazy lookups only succeed after construction.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.ActivityUtils

@SuppressLint("ViewConstructor")
class PrivacySettingsActivityView(activity: PrivacySettingsActivity) : LinearLayout(activity) {
    val excludeContactUpdatesSwitch: SwitchCompat by lazy {
        findViewById<SwitchCompat>(R.id.privacy_settings_activity_exclude_contact_updates_switch)
    }
    /**
     * Exposed as a View while looked up as a LinearLayout; the activity only sets its visibility.
     */
    val privacyPolicyView: View by lazy {
        findViewById<LinearLayout>(R.id.privacy_settings_activity_privacy_policy)
    }
    val privacyPolicyTitle: View by lazy {
        findViewById<FrameLayout>(R.id.privacy_settings_activity_privacy_policy_title)
    }
    val privacyPolicyTopSeparator: View by lazy {
        findViewById<View>(R.id.privacy_settings_activity_privacy_policy_top_separator)
    }

    init {
        if (FeatureManager.oilSettingsAndroid.get()) {
            ActivityUtils.setGothamFontActionBarTitle(activity, activity.getString(R.string.privacy_settings_title))
        } else {
            activity.supportActionBar?.title = activity.getString(R.string.privacy_settings_title)
        }
        ActivityUtils.setBackVisible(activity, true)

        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.privacy_settings_activity,
            this,
            true
        )
    }
}
