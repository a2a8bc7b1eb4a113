/*
 * Suspending helper that clears the transcript impression tracker, then the what-to-watch one; an
 * exception from the first clear skips the second.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.getAppComponent

suspend fun clearImpressionTrackers(activity: FragmentActivity) {
    activity.getAppComponent().transcriptImpressionTracker.clear()
    activity.getAppComponent().whatToWatchImpressionTracker.clear()
}
