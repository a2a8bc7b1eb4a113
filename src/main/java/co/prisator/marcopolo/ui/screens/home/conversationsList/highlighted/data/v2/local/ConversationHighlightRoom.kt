/*
 * Room table row for one time-boxed highlight of a conversation, linked by the conversation's
 * server ID, with a count of how often the highlight has been shown.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local

import androidx.room.Entity
import androidx.room.PrimaryKey

import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2.HighlightSubStatusType

import java.time.Instant

@Entity(tableName = "conversation_highlight")
data class ConversationHighlightRoom(
    @PrimaryKey
    val highlightId: Int,
    val conversationXid: String, // server ID of the parent conversation
    val reason: HighlightSubStatusType,
    val intervalStart: Instant,
    val intervalEnd: Instant,
    val impressionCount: Int = 0
)
