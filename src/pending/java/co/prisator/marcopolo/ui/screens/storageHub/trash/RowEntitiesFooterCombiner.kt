/*
 * Decorates a stream of trash paging rows. The trash upsell header is always added, and the view
 * model's footer component is added only when a payment state is present.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.PagingData

import co.prisator.marcopolo.ui.screens.storageHub.components.multiselect.StorageHubMessagesUpsellHeaderDecorator
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

internal suspend fun StorageHubTrashViewModel.combineRowEntities(
    rowEntities: PagingData<StorageHubRowEntity>,
    currentUserTrashEpochMillis: Int?,
    paymentState: StorageHubRowEntity.FrozenFooterRowEntity?,
): PagingData<StorageHubRowEntity> {
    val withUpsellHeader =
        StorageHubMessagesUpsellHeaderDecorator(
            StorageHubRowEntity.UpsellEntity.TrashUpsellEntity,
        ).transform(rowEntities)
    // The footer transform runs on the header-decorated data, so both decorations apply when a
    // payment state exists.
    return if (paymentState != null) gdaComponentProcessor.transform(withUpsellHeader, paymentState) else withUpsellHeader
}
