/*
 * Debug menu action that wipes the summary store and then the full transcript store, the same two
 * calls the forget-all-transcripts action makes.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import kotlinx.coroutines.runBlocking

class ResetTranscriptImpressionsFeature : DebugFeature {
    override val name: String = "Reset Transcript Impressions"

    override fun invoke(activity: FragmentActivity) {
        // Holds the caller's thread until both wipes finish.
        runBlocking {
            activity.appComponent.summaryDao.wipe()
            activity.appComponent.fullTranscriptDao.wipe()
        }
    }
}
