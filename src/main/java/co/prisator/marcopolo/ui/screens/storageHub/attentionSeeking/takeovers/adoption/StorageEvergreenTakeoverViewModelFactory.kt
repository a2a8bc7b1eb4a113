/*
 * Builds StorageEvergreenTakeoverViewModel from the four dependencies it holds, so a
 * ViewModelProvider can create a view model that needs constructor arguments.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema

class StorageEvergreenTakeoverViewModelFactory(
    private val takeoverReferrer: AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer,
    private val analyticTracker: AnalyticTracker?,
    private val preferences: KeyValueStore,
    private val takeoverDidAppearTracker: TakeoverDidAppearTracker
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored and the cast is unchecked, so the result has the right type only when
     * the requested class is StorageEvergreenTakeoverViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return StorageEvergreenTakeoverViewModel(
            takeoverReferrer = takeoverReferrer,
            analyticTracker = analyticTracker,
            preferences = preferences,
            takeoverDidAppearTracker = takeoverDidAppearTracker
        ) as T
    }
}
