/*
 * Debug flow feature that resets premium subscription state in preferences and then reboots the
 * tabs. resetStateFlags does the preference writes alone and is public, so it can run without a
 * reboot; invoke calls it first, then the reboot.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.utils.Preferences

class ResetPremiumSubscriptionFlagsFeature : FlowManager.Feature {
    override fun getName(): String = "Reset Premium Subscription Flags"

    fun resetStateFlags() {
        val prefs = Preferences.getInstance()
        prefs.setBoolean("USE_MINIMAL_BASIC_CAROUSEL", false)
        // The two long values are written as 0 rather than removed, so the keys stay present with
        // a zero value.
        prefs.setLong("REVERT_TO_LEGACY_START_AT_MS", 0)
        prefs.setBoolean("HD_MODE_HINT_WAS_SHOWN", false)
        prefs.setLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC", 0)
        prefs.setBoolean("SUBSCRIPTION_ENDED_ACKNOWLEDGED", false)
    }

    override operator fun invoke(activity: Activity) {
        resetStateFlags()
        MPApplication.getInstance().rebootTabs()
    }
}
