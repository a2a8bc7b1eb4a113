/*
 * Cold flow of restricted-user actions. Every collect subscribes to the title flow through a new
 * RestrictedUserMessageCollector, which emits one action per title received.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestrictedUserMessageFlow(
    private val upstream: Flow<String>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : Flow<StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser> {
    override suspend fun collect(
        collector: FlowCollector<StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser>
    ) {
        upstream.collect(
            RestrictedUserMessageCollector(collector, processor)
        )
    }
}
