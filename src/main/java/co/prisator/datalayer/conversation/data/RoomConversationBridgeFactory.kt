/*
 * Builds a ConversationIntf for a conversation id by passing that id, together with the seven
 * DAOs, factories and sources held here, to a new RoomConversationBridge. Each create call returns
 * a new object, and all bridges from one factory share the same dependency instances.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.backofftiming.data.BackoffTimingDao
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.hbmx.mp.ConversationIntf

class RoomConversationBridgeFactory(
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val testBotDataSource: TestBotDataSource,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory,
    private val backoffTimingDao: BackoffTimingDao,
    private val userBridgeFactory: RoomUserBridgeFactory,
) {
    /**
     * Only conversationId differs between calls; for example, create(5) and create(9) get
     * identical DAOs and factories.
     */
    fun create(conversationId: Long): ConversationIntf = RoomConversationBridge(
        conversationId = conversationId,
        conversationDao = conversationDao,
        conversationUserDao = conversationUserDao,
        testBotDataSource = testBotDataSource,
        transactionFactory = transactionFactory,
        backoffTimingBridgeFactory = backoffTimingBridgeFactory,
        backoffTimingDao = backoffTimingDao,
        userBridgeFactory = userBridgeFactory,
    )
}
