/*
 * Builds the row cells for each scroller section. A Months section becomes one month cell per
 * item, built from that item's id, and an End section becomes a single end cell built with
 * Long.MAX_VALUE.
 */
package co.prisator.marcopolo.ui.screens.storageHub.v2.scroller

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubScrollerTimelineEndCell
import co.prisator.marcopolo.ui.screens.storageHub.scroller.StorageHubScrollerTimelineMonthCell
import com.xwray.groupie.Group

class StorageHubScrollerV2CellFactory :
    DiffableCellFactory<StorageHubScrollerV2ViewModel.Sections, StorageHubScrollerV2ViewModel.Type>() {

     override fun itemsForSection(sectionType: StorageHubScrollerV2ViewModel.Type): List<Group> {
        // The when has no else branch, so adding a Type subtype needs a new branch here.
        return when (sectionType) {
            is StorageHubScrollerV2ViewModel.Type.Months -> sectionType.getItems().map { StorageHubScrollerTimelineMonthCell(it.id) }
            is StorageHubScrollerV2ViewModel.Type.End -> listOf(StorageHubScrollerTimelineEndCell(Long.MAX_VALUE))
        }
    }
}
