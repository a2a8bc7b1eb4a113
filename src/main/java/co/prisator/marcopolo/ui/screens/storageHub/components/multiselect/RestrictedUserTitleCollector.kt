package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream value yields exactly one title, so repeated values re-emit the title.
 */
class RestrictedUserTitleCollector<T>(
    private val downstream: FlowCollector<String>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : FlowCollector<T> {
    // The incoming value only triggers a fresh title lookup
    override suspend fun emit(value: T) {
        downstream.emit(processor.conversationTitle())
    }
}
