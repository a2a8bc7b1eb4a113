/*
 * Builds conversation-user bridges while holding the DAO, the transaction factory and both related
 * bridge factories, so callers need only an id. Each call returns a new bridge and nothing is
 * cached. The id is not checked at creation, so a missing row shows up only when the bridge is
 * read.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.hbmx.mp.ConversationUserIntf

/**
 * Factory for creating [RoomConversationUserBridge] instances.
 */
class RoomConversationUserBridgeFactory(
    private val conversationUserDao: ConversationUserDao,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val conversationBridgeFactory: RoomConversationBridgeFactory,
    private val userBridgeFactory: RoomUserBridgeFactory
) {
    /**
     * The bridge class is internal, so callers outside the module see it only through
     * ConversationUserIntf.
     */
    fun create(conversationUserId: Long): ConversationUserIntf =
        RoomConversationUserBridge(
            conversationUserId = conversationUserId,
            conversationUserDao = conversationUserDao,
            transactionFactory = transactionFactory,
            conversationBridgeFactory = conversationBridgeFactory,
            userBridgeFactory = userBridgeFactory
        )
}
