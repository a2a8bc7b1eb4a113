/*
 * Debug menu entry that puts subscription-related preferences back to false or 0 and removes the
 * Plus-features debug override. It then asks the application to recheck the subscription tier. The
 * flags are reset before that call, so the recheck runs against the cleared state.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.utils.Preferences

class ResetPremiumSubscriptionFlagsDebugFeature : DebugRecyclerView.DebugFeature {

    override val name = "Reset Premium Subscription Flags"

    private fun resetStateFlags() {
        val pref = Preferences.getInstance()

        // Full resets
        pref.setBoolean("USE_MINIMAL_BASIC_CAROUSEL", false)

        pref.setBoolean("HD_MODE_HINT_WAS_SHOWN", false)
        pref.setLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC", 0)

        pref.setBoolean("SUBSCRIPTION_STARTED", false)
        pref.setBoolean("SUBSCRIPTION_ENDED_ACKNOWLEDGED", false)

        // Debug flags
        pref.remove("DEBUG_HAS_USED_PLUS_FEATURES")
    }

    override operator fun invoke(activity: FragmentActivity) {
        resetStateFlags()
        MPApplication.getInstance().checkForUpdatedSubscriptionTier()
    }
}
