/*
 * Hands each ShowRestrictedUser action to the processor's _action holder through setEvent.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import kotlinx.coroutines.flow.FlowCollector

 class ShowRestrictedUserCollector(
    private val processor: StorageHubMultiSelectComponentProcessor,
) : FlowCollector<StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser> {

    override suspend fun emit(value: StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser) {
        // Every emitted value is passed on unfiltered, and nothing is emitted further downstream.
        processor._action.setEvent(value)
    }
}
