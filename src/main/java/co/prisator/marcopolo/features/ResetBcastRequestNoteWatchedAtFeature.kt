/*
 * Debug action that sets the request-note watched instant to null and sets the home tooltip and
 * new-badge dismissed flags back to false, leaving the activity open.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ResetBcastRequestNoteWatchedAtFeature : DebugRecyclerView.DebugFeature {
    override val name: String
        get() = "Reset request note watched at"

    override fun invoke(activity: FragmentActivity) {
        Preferences.getInstance().setInstant("BCAST_REQUEST_NOTE_WATCHED_AT", null)
        Preferences.getInstance().setBoolean("TRY_BCAST_HOME_TOOLTIP_DISMISSED", false)
        Preferences.getInstance().setBoolean("TRY_BCAST_NEW_BADGE_DISMISSED", false)
    }
}
