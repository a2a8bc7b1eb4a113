/*
 * Debug menu action that wipes both the summary store and the full transcript store.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import kotlinx.coroutines.runBlocking

class ForgetAllTranscriptsFeature : DebugFeature {
    override val name = "Forget All Transcripts"

    override fun invoke(activity: FragmentActivity) {
        // runBlocking holds the caller's thread until both suspending wipes finish, which run in
        // order with summaries first.
        runBlocking {
            activity.appComponent.summaryDao.wipe()
            activity.appComponent.fullTranscriptDao.wipe()
        }
    }
}
