/*
 * Adds a named entry to the debug list whose action empties the Seconds video cache whenever it is
 * invoked with the current activity.
 */
package co.zaldatec.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

/**
 * Debug feature that clears the cached Seconds V4 videos.
 */
class SecondsResetV4DataDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Reset v4 Data"

    override fun invoke(activity: FragmentActivity) {
        SecondsVideoCache.clearCache()
    }
}
