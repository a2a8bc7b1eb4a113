/*
 * Debug menu action that runs the Open Graph DAO's purgeAll on the app database, using runBlocking
 * so the calling thread waits until that suspend call returns.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.getAppComponent
import kotlinx.coroutines.runBlocking

class ClearOpenGraphCacheDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Clear Open Graph Metadata Cache"

    override fun invoke(activity: FragmentActivity) {
        runBlocking {
            activity.getAppComponent().database.openGraphDao().purgeAll()
        }
    }
}
