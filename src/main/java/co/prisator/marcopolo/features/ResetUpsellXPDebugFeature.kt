/*
 * Debug menu entry that resets the scheduled upsell takeover. It forgets the SCHEDULED_UPSELL
 * record held by TakeoverDidAppearTracker, stores null as the Plus upsell banner dismissal instant
 * and marks the guest pass home bar button as not tapped.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.home.TakeoverDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.TakeoverTrackerKey
import co.prisator.marcopolo.utils.Preferences

class ResetUpsellXPDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset Monthly Takeover Period"

    override operator fun invoke(activity: FragmentActivity) {
        val prefs = Preferences.getInstance()

        TakeoverDidAppearTracker
                .instance
                .scoped(TakeoverTrackerKey.SCHEDULED_UPSELL)
                .forget()
        prefs.setInstant("PLUS_UPSELL_FULL_HOME_BANNER_DISMISS", null)
        prefs.setBoolean("DID_TAP_GUEST_PASS_HOME_BAR_BUTTON", false)
    }
}
