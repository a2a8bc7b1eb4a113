/*
 * Debug action that resets five broadcast tip preferences: the tip-shown instant is set to null
 * and four Boolean flags are set to false.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ResetBcastRecruitmentDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Recruitment"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setInstant("BCAST_APRIL_CONVO_TIP_SHOWN", null)
        Preferences.getInstance().setBoolean("BCAST_APRIL_CONVO_TIP_DISMISSED", false)
        Preferences.getInstance().setBoolean("BCAST_APRIL_TOOLTIP_SHOW", false)
        // These two keys are also reset by ResetBcastRequestNoteWatchedAtFeature.
        Preferences.getInstance().setBoolean("TRY_BCAST_HOME_TOOLTIP_DISMISSED", false)
        Preferences.getInstance().setBoolean("TRY_BCAST_NEW_BADGE_DISMISSED", false)
    }
}
