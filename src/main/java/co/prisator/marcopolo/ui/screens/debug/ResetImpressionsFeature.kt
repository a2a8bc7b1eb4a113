/*
 * Debug menu action that clears recorded Braze content card impressions through the app
 * component's use cases.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import kotlinx.coroutines.runBlocking

class ResetImpressionsFeature : DebugFeature {
    override val name: String = "Reset impressions"

    override fun invoke(activity: FragmentActivity) {
        // Holds the calling thread until the suspending clear completes.
        runBlocking {
            activity.appComponent.brazeContentCardsUseCases.clearImpressions()
        }
    }
}
