package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication

import kotlinx.coroutines.launch

/**
 * Debug feature that forces the app rating prompt to be shown.
 *
 * This feature:
 * 1. Sets the RATING_VIDEO_COUNT to 10.
 * 2. Sets the RATING_VIDEO_COUNT_AT_DISMISSAL to 0.
 * 3. Clears the "RATING_COMPLETE" flag.
 * 4. Clears the rating prompt data source.
 */
class ForceShowRatingPromptFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Force Show Rating Prompt"

    override fun invoke(activity: FragmentActivity) {
        // Force the prompt to be eligible for showing again
        Preferences.getInstance().setInteger("RATING_VIDEO_COUNT", 10)
        Preferences.getInstance().setLong("RATING_VIDEO_COUNT_AT_DISMISSAL", 0L)

        // Clear the complete flag to ensure we can show the prompt
        Preferences.getInstance().setBoolean("RATING_COMPLETE", false)

        // The clear runs in the activity's lifecycleScope, so it may be cancelled if the activity
        // is destroyed first; the preference writes above always finish before invoke returns.
        activity.lifecycleScope.launch {
            MPApplication.getInstance().appComponent.ratingPromptDataSource.clear()
        }
    }
}
