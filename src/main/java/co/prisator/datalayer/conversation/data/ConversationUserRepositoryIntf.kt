package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.conversationuser.data.ConversationUserWithUserRoom
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for conversation user data access.
 */
interface ConversationUserRepositoryIntf {
    /**
     * Observe a specific conversation user by ID with user details.
     */
    fun getConversationUserWithUser(conversationUserId: Long): Flow<ConversationUserWithUserRoom?>

    /**
     * Observe all conversation users for a conversation with user details.
     */
    fun getConversationUsersWithUsers(conversationId: Long): Flow<List<ConversationUserWithUserRoom>>

    /**
     * Update admin status for a conversation participant.
     */
    suspend fun updateAdminStatus(conversationUserId: Long, isAdmin: Boolean): Result<Unit>
}
