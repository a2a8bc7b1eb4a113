/*
 * Turns Polo rows into one flat list with a MonthHeader before each month and a DateHeader before
 * each day's rows, first grouping by date, then grouping those dates by month; empty input gives
 * an empty list.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.marcopolo.ui.screens.storageHub.pagingAdapter.StorageHubRowEntity
import co.prisator.marcopolo.utils.toLocalDate

object StorageHubMessagesDateMonthHeaderDecoratorV2 {
    fun transform(polos: List<StorageHubRowEntity.V2ArchiveType.Polo>): List<StorageHubRowEntity.V2ArchiveType> {
        val groupedByDate = polos.groupBy { polo ->
            polo.createdAt.toLocalDate()
        }
        // groupBy keeps first-appearance order, so rows dated Mar 3, Mar 3, Feb 28 give
        // MonthHeader(Mar 1), DateHeader(Mar 3), two rows, MonthHeader(Feb 1), DateHeader(Feb 28),
        // one row.
        val groupedByMonth = groupedByDate.toList().groupBy { (date, _) ->
            date.withDayOfMonth(1)
        }
        return mutableListOf<StorageHubRowEntity.V2ArchiveType>().apply {
            groupedByMonth.forEach { month, dateGroup ->
                add(StorageHubRowEntity.V2ArchiveType.MonthHeader(month))
                dateGroup.forEach { (date, polosOfDay) ->
                    add(StorageHubRowEntity.V2ArchiveType.DateHeader(date))
                    addAll(polosOfDay)
                }
            }
        }
    }
}
