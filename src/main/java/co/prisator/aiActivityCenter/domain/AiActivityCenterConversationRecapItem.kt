/*
 * Holds one recap entry for a message: the sender's first name, the video length and the summary
 * text.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.MessageXid
import java.time.Duration

data class AiActivityCenterConversationRecapItem(
    val messageXid: MessageXid,
    val senderFirstName: String,
    val videoDuration: Duration,
    val summary: String
)
