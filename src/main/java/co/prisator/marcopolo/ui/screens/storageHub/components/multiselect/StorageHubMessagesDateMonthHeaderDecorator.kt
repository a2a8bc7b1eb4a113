package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.common.utils.toLocalDate
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity

object StorageHubMessagesDateMonthHeaderDecorator {

    // Groups polos by day, then days by month, emitting a month header, then each day's header followed by its polos
    fun transform(polos: List<StorageHubRowEntity.Polo>): List<StorageHubRowEntity> {
        val dateGroup = polos.groupBy { it.createdAt.toLocalDate() }

        // groupBy keeps first-seen order, so months and days come out in the order of the incoming
        // polos; nothing here sorts them.
        return dateGroup.toList()
            .groupBy { it.first.withDayOfMonth(1) }
            .flatMap { (monthHeader, dateGroups) ->
                listOf(StorageHubRowEntity.MonthHeader(monthHeader)) +
                    dateGroups.flatMap { (dateHeader, polos) ->
                        listOf(StorageHubRowEntity.DateHeader(dateHeader)) + polos
                    }
            }
    }
}
