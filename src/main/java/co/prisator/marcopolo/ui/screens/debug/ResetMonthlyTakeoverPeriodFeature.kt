/*
 * A debug menu action that resets the monthly upsell state. It calls forget on the takeover
 * tracker's MONTHLY_UPSELL scope, sets the home banner dismissal instant to null and sets the
 * guest pass home bar flag back to false in Preferences.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

class ResetMonthlyTakeoverPeriodFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Monthly Takeover Period"

    override fun invoke(activity: FragmentActivity) {
        val preferences = Preferences.getInstance()

        // forget is called on the scope for the MONTHLY_UPSELL key, not through
        // forgetAllAppearances as the general takeover reset does.
        TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.MONTHLY_UPSELL).forget()

        // Reset the dismissal time for the home banner
        preferences.setInstant(
            "PLUS_UPSELL_FULL_HOME_BANNER_DISMISS",
            null,
        )

        // Reset the guest pass button state
        preferences.setBoolean(
            "DID_TAP_GUEST_PASS_HOME_BAR_BUTTON",
            false,
        )
    }
}
