/*
 * Bundles the video and conversation identifiers, sender details and message creation time for a
 * transcript panel request; archiveMark and senderImageUrl may be null.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.VideoXid
import java.time.Instant

data class TranscriptPanelRequest(
    val videoXid: VideoXid,
    val conversationXid: ConversationXid,
    val archiveMark: Long?,
    val senderUserId: Long,
    val senderShortName: String,
    val senderImageUrl: String?,
    val messageCreatedAt: Instant
)
