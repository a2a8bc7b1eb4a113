/*
 * Groups archive grid cells by calendar date. Each cell's creation time is formatted with
 * Android's DateUtils into a date string that includes the year, and that string becomes the
 * bucket key.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import android.content.Context
import android.text.format.DateUtils

import kotlin.jvm.JvmStatic

object ConversationArchiveUtils {
    @JvmStatic
    fun getFormattedDateString(context: Context, milli: Long): String {
        return DateUtils.formatDateTime(context, milli, DateUtils.FORMAT_SHOW_YEAR)
    }

    @JvmStatic
    fun getDateMap(context: Context, list:List<ConversationGridCellViewModel>): HashMap<String, List<ConversationGridCellViewModel>> {
        val map = LinkedHashMap<String, List<ConversationGridCellViewModel>>()
        list.forEach { viewModel ->
            val dateString = getFormattedDateString(
                context = context,
                milli = viewModel.archiveMessage.createdAt * 1000
            )

            val dateItems = mutableListOf<ConversationGridCellViewModel>()
            // The existing bucket is copied into a new list, the cell is appended, and the new
            // list replaces the old entry under the same key.
            if (map.containsKey(dateString)) {
                map[dateString]?.toList()?.let { dateItems.addAll(it) }
            }

            dateItems.add(viewModel)
            map[dateString] = dateItems
        }

        return map
    }
}
