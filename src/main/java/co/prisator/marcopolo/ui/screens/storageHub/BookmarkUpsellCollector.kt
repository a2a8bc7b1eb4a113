/*
 * Passes each row list from the upstream flow on to the downstream collector, first adding a
 * bookmark upsell row at the top when the plan lacks enthusiast features and bookmarks exist.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class BookmarkUpsellCollector(
    private val flowCollector: FlowCollector<List<StorageHubRowEntity>>,
    private val viewModel: StorageHubViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Copies into a new mutable list, so the upstream list is never changed; a null or
        // non-list value makes the cast throw.
        val list = (value as List<StorageHubRowEntity>).toMutableList()
        // The features check comes first, so hasBookmarks is only read, suspending until its first
        // value, when the plan lacks enthusiast features.
        if (!viewModel.subscriptionPlanFeatures.hasEnthusiastFeatures &&
            viewModel.hasBookmarks.first()
        ) {
            list.add(0, StorageHubRowEntity.UpsellEntity.BookmarkUpsellEntity)
        }
        flowCollector.emit(list)
    }
}
