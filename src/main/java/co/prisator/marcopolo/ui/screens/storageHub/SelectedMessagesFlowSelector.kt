/*
 * Forwards every value of the processor's selected messages flow into the given collector,
 * suspending until that flow completes or the calling coroutine is cancelled.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMultiSelectComponentProcessor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SelectedMessagesFlowSelector {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        multiSelectComponentProcessor: StorageHubMultiSelectComponentProcessor,
    ) {
        flowCollector.emitAll(multiSelectComponentProcessor.selectedMessages)
    }
}
