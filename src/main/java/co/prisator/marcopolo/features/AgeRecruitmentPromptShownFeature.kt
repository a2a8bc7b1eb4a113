/*
 * Debug action that moves the instant stored under "BCAST_APRIL_CONVO_TIP_SHOWN" one day earlier,
 * so code timing the recruitment prompt treats it as shown a day sooner.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import java.time.temporal.ChronoUnit

class AgeRecruitmentPromptShownFeature : DebugRecyclerView.DebugFeature {
    override fun invoke(activity: FragmentActivity) {
        val shownAtTimestamp = Preferences
            .getInstance()
            .getInstant("BCAST_APRIL_CONVO_TIP_SHOWN")

        // A missing value stays null here and is written back as null, not skipped.
        val newTimestamp = shownAtTimestamp?.minus(1L, ChronoUnit.DAYS)
        Preferences.getInstance().setInstant("BCAST_APRIL_CONVO_TIP_SHOWN", newTimestamp)
    }

    override val name: String
        get() = "Age recruitment prompt shown 1 day"
}
