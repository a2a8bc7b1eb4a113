/*
 * Debug action that moves the stored instant under the "BCAST_REQUEST_NOTE_WATCHED_AT" preference
 * one day earlier, so any check on how long ago the note was watched sees it as a day older.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import java.time.temporal.ChronoUnit

class AgeBcastRequestNoteWatchedAtFeature : DebugRecyclerView.DebugFeature {
    override fun invoke(activity: FragmentActivity) {
        val watchedAtTimestamp = Preferences
            .getInstance()
            .getInstant("BCAST_REQUEST_NOTE_WATCHED_AT")

        // When the key has never been set, the safe call leaves newTimestamp null, and that null
        // is still handed to setInstant.
        val newTimestamp = watchedAtTimestamp?.minus(1L, ChronoUnit.DAYS)
        Preferences.getInstance().setInstant(
            "BCAST_REQUEST_NOTE_WATCHED_AT",
            newTimestamp
        )
    }

    override val name: String
        get() = "Age request note watched 1 day"
}
