/*
 * Debug menu action that turns the Settings Pro badge flag back on and then forgets the Pro
 * features discovery tooltip, using runBlocking so the caller waits for both steps.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.marcopolo.di.getAppComponent
import kotlinx.coroutines.runBlocking

class ResetSettingsTooltipDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Settings Features Tooltip"

    override fun invoke(activity: FragmentActivity) {
        runBlocking {
            val component = activity.getAppComponent()
            component.proMembershipRepository.showBadgeProEarlyAccessInSettings(true)
            component.tooltipTracker.scoped(TooltipTrackerKey.PRO_FEATURES_DISCOVERY).forget()
        }
    }
}
