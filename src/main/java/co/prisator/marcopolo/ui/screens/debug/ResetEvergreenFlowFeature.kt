/*
 * Debug menu action that scopes the shared tooltip tracker to the STORAGE_EVERGREEN key and
 * forgets what is recorded under that key, unlike the action that forgets every appearance.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

internal class ResetEvergreenFlowFeature : DebugRecyclerView.DebugFeature {
    override val name = "Reset evergreen flow"

    override fun invoke(activity: FragmentActivity) {
        TooltipDidAppearTracker.instance()
            .scoped(TooltipTrackerKey.STORAGE_EVERGREEN)
            .forget()
    }
}
