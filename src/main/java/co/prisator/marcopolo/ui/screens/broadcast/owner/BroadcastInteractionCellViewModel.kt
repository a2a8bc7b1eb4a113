/*
 * Formats a broadcast interaction's time for display as a "Today at", "Yesterday at" or full
 * month-day-year label, and declares the flows one cell's view model exposes for its video,
 * sender, text and visibility state. Both formatted-date extension properties go through
 * getFormattedDateTime.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.common.utils.startOfDay
import co.prisator.common.utils.todayInstant
import co.prisator.common.utils.yesterdayInstant
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow

interface BroadcastInteractionCellViewModel {
    val stableID: Long
    val videoVisible: Flow<Boolean>
    val emojis: Flow<String?>
    val emojisVisible: Flow<Boolean>
    val message: Flow<String?>
    val dateTime: Flow<String?>
    val dateTimeVisible: Flow<Boolean>
    val subtitle: Flow<String?>
    val subtitleVisible: Flow<Boolean>
    val senderPlaceholder: Flow<Int?>
    val videoPlaceholder: Flow<Int?>
    val videoThumbReady: Flow<Boolean>
    val sender: Flow<User?>
    val unwatched: Flow<Boolean>
    val videoResponse: Flow<VideoResponse?>
    val video: Flow<Video?>
}

/**
 * Each formatter fixes the zone that is in effect when these top-level values are initialized, so
 * all three render the same local wall-clock time.
 */
private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("MMM dd, yyyy 'at' h:mm a")
    .withZone(ZoneId.systemDefault())

private val TODAY_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("'Today at' h:mm a")
    .withZone(ZoneId.systemDefault())

private val YESTERDAY_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("'Yesterday at' h:mm a")
    .withZone(ZoneId.systemDefault())

internal fun getFormattedDateTime(day: Instant?): String {
    if (day == null) return ""

    // Equal start-of-day values choose the label. If startOfDay returns null, the comparison is
    // never equal and the full format is used. For example, 3:07 PM on todayInstant's day gives
    // "Today at 3:07 PM".
    val isToday = day.startOfDay()?.atZone(ZoneId.systemDefault()) == todayInstant.atZone(ZoneId.systemDefault())
    val isYesterday = day.startOfDay()?.atZone(ZoneId.systemDefault()) == yesterdayInstant.atZone(ZoneId.systemDefault())

    return if (isToday) {
        TODAY_DATE_TIME_FORMATTER.format(day)
    } else if (isYesterday) {
        YESTERDAY_DATE_TIME_FORMATTER.format(day)
    } else {
        DATE_TIME_FORMATTER.format(day)
    }
}

internal val Instant.formattedDateTime: String
    /**
     * JvmName keeps this getter from compiling to the same JVM signature as
     * getFormattedDateTime(Instant?).
     */
    @JvmName("formattedDateTimeOf") get() = getFormattedDateTime(this)

internal val BroadcastInteraction.formattedDateTime: String
    get() = getFormattedDateTime(lastUpdatedAt)
