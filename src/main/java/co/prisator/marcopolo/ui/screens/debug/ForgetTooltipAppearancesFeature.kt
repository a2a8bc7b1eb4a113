/*
 * Debug menu action that tells the shared TooltipDidAppearTracker instance to forget all recorded
 * tooltip appearances, with no key scoping, unlike the evergreen reset action.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

internal class ForgetTooltipAppearancesFeature : DebugRecyclerView.DebugFeature {

    override val name = "Forget Tooltip Appearances"

    override fun invoke(activity: FragmentActivity) {
        TooltipDidAppearTracker.instance()
            .forgetAllAppearances()
    }
}
