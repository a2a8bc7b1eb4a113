/*
 * Launches the expired guest pass screen through the intent built by that activity, passing only
 * the calling activity as context.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.guestPasses.availablePasses.GuestPassesExpiredActivity

class ShowExpiredGuestPassDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Show Plus Pass Expired Screen"

    override fun invoke(activity: FragmentActivity) {
        val intent = GuestPassesExpiredActivity.buildStartIntent(activity)
        activity.startActivity(intent)
    }
}
