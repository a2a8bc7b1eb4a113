/*
 * Debug flow feature that starts the subscriptions debug activity from the given activity, which
 * also supplies the context for building the start intent.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import co.prisator.marcopolo.ui.screens.base.FlowManager
import co.prisator.marcopolo.ui.screens.debug.subscriptions.SubscriptionsDebugActivity

class SubscriptionFeature : FlowManager.Feature {
    override fun getName(): String = "Subscription Debug"

    override fun invoke(activity: Activity?) {
        // A null activity leaves nothing started.
        if (activity != null) {
            activity.startActivity(SubscriptionsDebugActivity.buildStartIntent(activity))
        }
    }
}
