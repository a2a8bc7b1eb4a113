package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.models.VideoResponse
import kotlinx.coroutines.flow.Flow

/**
 * Every display field is a Flow, so a cell can redraw whenever a value changes; stableID alone is
 * a plain value, not a stream.
 */
interface BroadcastInteractionCellViewModel {
    val stableID: Long
    val videoVisible: Flow<Boolean>
    val emojis: Flow<String>
    val emojisVisible: Flow<Boolean>
    val message: Flow<String>
    val dateTime: Flow<String>
    val dateTimeVisible: Flow<Boolean>
    val subtitle: Flow<String>
    val subtitleVisible: Flow<Boolean>
    val senderPlaceholder: Flow<Int>
    val videoPlaceholder: Flow<Int>
    val videoThumbReady: Flow<Boolean>
    val sender: Flow<User>
    val unwatched: Flow<Boolean>
    val videoResponse: Flow<VideoResponse>
    val video: Flow<Video>
}
