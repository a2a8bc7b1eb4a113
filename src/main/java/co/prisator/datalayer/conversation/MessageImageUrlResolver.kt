package co.prisator.datalayer.conversation

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.hbmx.mp.RestApiIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Resolves the image shown for a message: the video thumbnail if there is a video, otherwise the image icon
class MessageImageUrlResolver(
    private val videoUrlResolver: VideoUrlResolver,
    private val restApi: RestApiIntf,
) {
    suspend fun getImageUrlForMessage(message: MessageRoom): Flow<String?> {
        return when {
            message.videoXid != null -> {
                videoUrlResolver.getThumbUrl(VideoXid(message.videoXid!!))
            }
            message.imageXid != null -> {
                flowOf(restApi.iconUrlForImageID(message.imageXid))
            }
            else -> flowOf(null)
        }
    }

    suspend fun getImageUrlForMessage(
        videoXid: VideoXid?,
        imageXid: String?,
    ): Flow<String?> {
        return when {
            videoXid != null -> {
                videoUrlResolver.getThumbUrl(videoXid)
            }
            imageXid != null -> {
                flowOf(restApi.iconUrlForImageID(imageXid))
            }
            else -> flowOf(null)
        }
    }
}
