/*
 * Opens the subscriptions debug screen using the start intent built by that activity, with the
 * calling activity as context.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.debug.subscriptions.SubscriptionsDebugActivity

class SubscriptionDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Subscriptions"

    override fun invoke(activity: FragmentActivity) {
        val intent = SubscriptionsDebugActivity.buildStartIntent(activity)
        activity.startActivity(intent)
    }
}
