/*
 * Adds the given upsell row as the first item of a paged StorageHub list.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity

class StorageHubMessagesUpsellHeaderDecorator(private val upsellEntity: StorageHubRowEntity.UpsellEntity) {

    /**
     * With SOURCE_COMPLETE the header appears only once the PagingSource has no more pages before
     * the start; the cast widens the entity to the list's item type.
     */
    fun transform(pagingData: PagingData<StorageHubRowEntity>): PagingData<StorageHubRowEntity> =
        pagingData.insertHeaderItem(
            terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
            item = upsellEntity as StorageHubRowEntity
        )
}
