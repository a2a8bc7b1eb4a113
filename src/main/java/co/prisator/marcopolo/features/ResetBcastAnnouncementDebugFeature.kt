/*
 * Debug action that sets the "BCAST_SHOULD_BADGE_HOME_NEW_CHAT" preference to false, with no
 * dialog, restart or finish afterward.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ResetBcastAnnouncementDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset Announcement"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setBoolean(
            "BCAST_SHOULD_BADGE_HOME_NEW_CHAT",
            false
        )
    }
}
