package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.conversationuser.data.ConversationUserWithUserRoom
import co.prisator.hbmx.mp.ConversationUserOpsIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of ConversationUserRepositoryIntf using Room DAO and native bridge.
 *
 * This repository provides:
 * - Reactive queries via Flow (from Room DAO)
 * - Mutations via native bridge
 *
 * ## Architecture
 *
 * ```
 * ConversationUserRepository (this)
 *     ↓ read operations
 * ConversationUserDao (Room DAO)
 *     ↓ mutations via native bridge
 * RoomConversationUserBridgeFactory → ConversationUserIntf
 *     ↓
 * ConversationUserOpsIntf (native ops)
 * ```
 */
class ConversationUserRepository(
    private val dao: ConversationUserDao,
    private val conversationUserBridgeFactory: RoomConversationUserBridgeFactory,
    private val conversationUserOps: ConversationUserOpsIntf,
) : ConversationUserRepositoryIntf {

    /**
     * The Flow emits null when no conversation user has this id.
     */
    override fun getConversationUserWithUser(conversationUserId: Long): Flow<ConversationUserWithUserRoom?> {
        return dao.getConversationUserWithUserById(conversationUserId)
    }

    override fun getConversationUsersWithUsers(conversationId: Long): Flow<List<ConversationUserWithUserRoom>> {
        return dao.getConversationUsersWithUsers(conversationId)
    }

    /**
     * Runs on Dispatchers.IO because building the bridge and calling native ops may block. Any
     * exception thrown there comes back as Result.failure instead of propagating.
     */
    override suspend fun updateAdminStatus(conversationUserId: Long, isAdmin: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Create the native bridge and delegate to native ops
            val conversationUser = conversationUserBridgeFactory.create(conversationUserId)
            val status = conversationUserOps.updateAdmin(conversationUser, isAdmin)

            // A null status from the native ops means success. Any non-null status is a failure,
            // and it goes into the exception message.
            if (status != null) {
                Result.failure(Exception("Failed to update admin status: $status"))
            } else {
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
