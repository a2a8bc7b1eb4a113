/*
 * Debug action that writes false to two try-broadcast dismissal flags and zeroes the broadcast
 * viewer watch count and first-watched timestamp in Preferences.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class ResetTryBcastTooltipDebugFeature : DebugFeature {
    override val name: String
        get() = "Reset Try Bcast Home Tooltip"

    override fun invoke(activity: FragmentActivity) {
        with (Preferences.getInstance()) {
            setBoolean("TRY_BCAST_HOME_TOOLTIP_DISMISSED", false)
            setBoolean("TRY_BCAST_NEW_BADGE_DISMISSED", false)

            // The count and timestamp are set to 0 rather than removed, so both keys stay stored
            // with zero values.
            setInteger("BCAST_VIEWER_WATCHED_COUNT", 0)
            setLong("BCAST_VIEWER_FIRST_WATCHED_TIMESTAMP", 0)
        }
    }
}
