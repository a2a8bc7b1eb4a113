/*
 * Maps each scroller section to the Groupie groups that render it. A Months section produces one
 * StorageHubScrollerTimelineMonthCell per item, keyed by that item's id. An End section produces
 * exactly one StorageHubScrollerTimelineEndCell.
 */
package co.prisator.marcopolo.ui.screens.storageHub.scroller

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory

import com.xwray.groupie.Group

@StabilityInferred(parameters = 0)
class StorageHubScrollerCellFactory() :
    DiffableCellFactory<StorageHubScrollerViewModel.Sections, StorageHubScrollerViewModel.Type>() {
    override fun itemsForSection(sectionType: StorageHubScrollerViewModel.Type): List<Group> {
        return when (sectionType) {
            is StorageHubScrollerViewModel.Type.Months -> {
                sectionType.items.map { StorageHubScrollerTimelineMonthCell(it.id) }
            }

            is StorageHubScrollerViewModel.Type.End -> {
                // The id is the constant Long.MAX_VALUE, so every rebuild creates an end cell with
                // the same id.
                listOf(StorageHubScrollerTimelineEndCell(Long.MAX_VALUE))
            }
        }
    }
}
