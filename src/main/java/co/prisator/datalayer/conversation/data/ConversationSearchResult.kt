package co.prisator.datalayer.conversation.data

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * Wrapper around the ConversationRoom that includes member information.
 */
data class ConversationSearchResult(
    @Embedded val conversation: ConversationRoom,
    @ColumnInfo(name = "member_count") val memberCount: Int,
    @ColumnInfo(name = "matching_member_name") val matchingMemberName: String? = null
)
