/*
 * Debug menu action that starts RootNavigationActivity with an explicit intent. The intent carries
 * the subscription-expiring takeover action string and has no extras or flags.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity

internal class ShowAutoRenewTakeoverFeature : DebugRecyclerView.DebugFeature {
    override val name = "Show Auto-Renew Takeover (Keep My Subscription)"

    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(
            Intent(activity, RootNavigationActivity::class.java)
                .setAction("co.prisator.marcopolo.SHOW_SUBSCRIPTION_EXPIRING_TAKEOVER")
        )
    }
}
