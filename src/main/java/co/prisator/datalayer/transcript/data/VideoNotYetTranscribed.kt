/*
 * Holds one result row describing a video message that still lacks a transcript. Each column name
 * must be produced by the query, and the property pushNotificationTranscript reads the column
 * "pushNotificationTranscription".
 */
package co.prisator.datalayer.transcript.data

import androidx.room.ColumnInfo
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid

data class VideoNotYetTranscribed(@ColumnInfo(name = "conversationId") val conversationId: Long,
                                  @ColumnInfo(name = "videoXid") val videoXid: VideoXid,
                                  @ColumnInfo(name = "messageXid") val messageXid: MessageXid,
                                  @ColumnInfo(name = "pushNotificationTranscription") val pushNotificationTranscript: String)
