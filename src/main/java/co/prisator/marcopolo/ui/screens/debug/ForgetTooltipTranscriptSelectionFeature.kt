/*
 * Debug menu action that clears the app component's playback data source on its IO coroutine
 * scope.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.getAppComponent
import kotlinx.coroutines.launch

internal class ForgetTooltipTranscriptSelectionFeature : DebugRecyclerView.DebugFeature {

    override val name = "Forget Tooltip Transcript Selection"

    override fun invoke(activity: FragmentActivity) {
        val playbackDataSource = activity.getAppComponent().playbackDataSource

        // The launch does not wait for the clear, so invoke returns before clearing finishes and
        // reports no completion or failure.
        activity.getAppComponent().ioScope.launch {
            playbackDataSource.clear()
        }
    }
}
