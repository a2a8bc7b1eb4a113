/*
 * Turns one conversation and one video response into text and flag flows for a broadcast
 * private-message item. Both constructor values are wrapped in state flows, and every public flow
 * is derived from them with map and distinctUntilChanged. Collectors therefore get the current
 * value at once and then only real changes. Each flow is built lazily on its first access.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class BroadcastPrivateMessageViewModel(
    val conversation: Conversation,
    val videoResponse: VideoResponse,
    private val resourceProvider: ResourceProviderIntf,
) {
    private val _conversation = MutableStateFlow(conversation)
    private val _videoResponse = MutableStateFlow(videoResponse)

    val video: Flow<Video?> by lazy {
        _videoResponse.map { it.video }.distinctUntilChanged()
    }

    val dateText: Flow<String> by lazy {
        _videoResponse.map { getMessageTimeText(it) }.distinctUntilChanged()
    }

    /**
     * Mirrors the acknowledged flag; showSubtext below is its exact inverse, so exactly one of the
     * two is true.
     */
    val showLovedIt: Flow<Boolean> by lazy {
        _videoResponse.map { it.acknowledged }.distinctUntilChanged()
    }

    val lovedItText: Flow<String> by lazy {
        _conversation
            .map { conversation ->
                val name = conversation.broadcastOwner?.firstName ?: ""
                resourceProvider.stringResource(R.string.broadcast_private_message_acknowledged, name)
            }
            .distinctUntilChanged()
    }

    val subtext: Flow<String> by lazy {
        _videoResponse
            .map { videoResponse ->
                if (!videoResponse.put) {
                    resourceProvider.stringResource(R.string.sending)
                } else {
                    resourceProvider.stringResource(R.string.broadcast_private_message_sent)
                }
            }
            .distinctUntilChanged()
    }
    val showSubtext: Flow<Boolean> by lazy {
        _videoResponse.map { !it.acknowledged }.distinctUntilChanged()
    }

    val videoThumbReady: Flow<Boolean> by lazy {
        // mapNotNull drops null videos, so nothing is emitted until a video exists. flatMapLatest
        // then follows only the newest video's updateFlow, cancelling the previous one.
        video
            .mapNotNull { it }
            .flatMapLatest { video -> video.updateFlow.map { it.isLocalThumbReady } }
            .distinctUntilChanged()
    }

    /**
     * Compares calendar dates in the device's default zone. Same day and the previous day use
     * their own templates around "h:mm a". Anything older becomes weekday plus time, for example
     * "Tue, 3:05 PM".
     */
    internal fun getMessageTimeText(videoResponse: VideoResponse): String {
        // Fixed US locale keeps weekday names and AM/PM in English whatever the device locale is.
        val displayFormatter1 = DateTimeFormatterBuilder().appendPattern("EEE").toFormatter(Locale.US)
        val displayFormatter2 = DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter(Locale.US)
        val nowZonedDateTime = Instant.now().atZone(ZoneId.systemDefault())
        val videoResponseZonedDateTime = videoResponse.createdAt.atZone(ZoneId.systemDefault())
        return videoResponseZonedDateTime?.let {
            val dateEquals = videoResponseZonedDateTime.toLocalDate() == nowZonedDateTime.toLocalDate()
            // minusDays(1) rolls across the year boundary: on Jan 1 this yields Dec 31 of the
            // previous year.
            val yesterdayEquals = videoResponseZonedDateTime.toLocalDate() == nowZonedDateTime.minusDays(1).toLocalDate()
            val timestampDatePart = if (dateEquals) {
                resourceProvider.stringResource(
                    R.string.seconds_timestamp_today,
                    displayFormatter2.format(videoResponseZonedDateTime),
                )
            } else if (yesterdayEquals) {
                resourceProvider.stringResource(
                    R.string.seconds_timestamp_yesterday,
                    displayFormatter2.format(videoResponseZonedDateTime),
                )
            } else {
                "${displayFormatter1.format(videoResponseZonedDateTime)}, " +
                        displayFormatter2.format(videoResponseZonedDateTime)
            }

            timestampDatePart
        } ?: ""
    }
}
