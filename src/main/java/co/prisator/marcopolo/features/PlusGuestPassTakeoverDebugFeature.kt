/*
 * Debug action that sets the "HAS_SEEN_GUEST_PASS_AVAILABLE_TAKEOVER" preference to false. Nothing
 * else changes, and the activity stays open.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class PlusGuestPassTakeoverDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Guest Pass Takeover"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean("HAS_SEEN_GUEST_PASS_AVAILABLE_TAKEOVER", false)
    }
}
