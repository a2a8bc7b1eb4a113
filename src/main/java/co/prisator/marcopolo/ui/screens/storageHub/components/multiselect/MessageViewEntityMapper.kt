/*
 * Adapts the processor's mapMessageModelsToRowEntities to a suspend function of three arguments,
 * which matches the shape of a three-flow combine transform.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.StorageHubViewModel
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity

 class MessageViewEntityMapper(
    private val processor: StorageHubMultiSelectComponentProcessor,
) : suspend (
    List<StorageHubMultiSelectComponentProcessor.MessageModel>,
    StorageHubViewModel.ViewMode,
    Set<String>,
) -> List<StorageHubRowEntity.Polo> {
    /**
     * Arguments pass through in order (message models, view mode, then the string set), and the
     * returned list comes straight from the processor.
     */
    override suspend fun invoke(
        p1: List<StorageHubMultiSelectComponentProcessor.MessageModel>,
        p2: StorageHubViewModel.ViewMode,
        p3: Set<String>,
    ): List<StorageHubRowEntity.Polo> = processor.mapMessageModelsToRowEntities(p1, p2, p3)
}
