/*
 * Builds the privacy settings screen as a LinearLayout that sets the activity's action bar title
 * and back button, then inflates its layout into itself. Its properties find the switch and
 * privacy policy views lazily, once, on first read after construction.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils

@SuppressLint("ViewConstructor")
internal class PrivacySettingsActivityView(activity: PrivacySettingsActivity) :
    LinearLayout(activity) {
    /**
     * No !! is applied to these lookups, so a missing id is reported only where the result is
     * used.
     */
    val excludeContactUpdatesSwitch by lazy {
        findViewById<SwitchCompat>(R.id.privacy_settings_activity_exclude_contact_updates_switch)
    }

    val privacyPolicyView: View by lazy {
        findViewById<LinearLayout>(R.id.privacy_settings_activity_privacy_policy)
    }

    val privacyPolicyTitle: View by lazy {
        findViewById<FrameLayout>(R.id.privacy_settings_activity_privacy_policy_title)
    }

    val privacyPolicyTopSeparator: View by lazy {
        // The type argument is inferred from the declared View type.
        findViewById(R.id.privacy_settings_activity_privacy_policy_top_separator)
    }

    init {
        ActivityUtils.setCustomActionBarTitle(
            activity,
            activity.getString(R.string.privacy_settings_title),
        )
        ActivityUtils.setBackVisible(activity, true)
        val inflater =
            activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the inflated children are added to this view, which must happen
        // before any property above is read.
        inflater.inflate(R.layout.privacy_settings_activity, this, true)
    }
}
