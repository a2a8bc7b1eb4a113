/*
 * Pairs a message row with the video row whose _id equals the message's _video_id; the video is
 * null when no such row is found.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.video.data.VideoRoom

data class MessageWithVideo (
    @Embedded
    val message: MessageRoom,
    @Relation(parentColumn = "_video_id", entityColumn = "_id")
    val video: VideoRoom?,
)
