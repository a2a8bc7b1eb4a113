/*
 * Debug action that tells the tooltip tracker to forget the Seconds share-link tooltip. It then
 * checks the same scoped key and shows a toast only when the tooltip no longer reports being
 * dismissed.
 */
package co.prisator.marcopolo.features

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.utils.makeText

class SecondsResetShareLinkTooltipDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset ShareLink Tooltip"

    override fun invoke(activity: FragmentActivity) {
        TooltipDidAppearTracker.instance().scoped(TooltipTrackerKey.SECONDS_SHARE_LINK).forget()
        // A fresh scoped entry is fetched for this check. If it still reports dismissed after
        // forget, no toast appears and the action gives no feedback.
        if (!TooltipDidAppearTracker.instance().scoped(TooltipTrackerKey.SECONDS_SHARE_LINK).hasAlreadyBeenDismissed) {
            Toast(activity.applicationContext).makeText(activity.layoutInflater, "ShareLink Tooltip Reset Successfully").show()
        }
    }
}
