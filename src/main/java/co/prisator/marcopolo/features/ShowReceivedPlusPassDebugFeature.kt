/*
 * Opens the guest pass received takeover screen with a chosen giver, so the admin-gifted,
 * known-user and unknown-user versions can each be shown from the debug list.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.subscriptionPlans.GuestPassReceivedTakeoverActivity

class ShowReceivedPlusPassDebugFeature(private val isGiftedByAdmin: Boolean, private val giftedByUserXid: String) : DebugRecyclerView.DebugFeature {
    /**
     * The branches are checked in order, so the admin flag wins even when a user id is also set. A
     * blank id with the flag off gives the unknown-user label.
     */
    override val name: String = when {
        isGiftedByAdmin -> "Show Plus Pass Received Screen (from MP)"
        !giftedByUserXid.isNullOrBlank() -> "Show Plus Pass Received Screen (from AlexR)"
        else -> "Show Plus Pass Received Screen (from unknown user)"
    }

    override operator fun invoke(activity: FragmentActivity) {
        val intent = GuestPassReceivedTakeoverActivity.buildGuestPassReceivedIntent(
            context = activity,
            giftedByUserXid = giftedByUserXid,
            isGiftedByAdmin = isGiftedByAdmin,
        )

        activity.startActivity(intent)
    }
}
