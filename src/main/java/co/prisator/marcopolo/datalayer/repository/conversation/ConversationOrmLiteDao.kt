/*
 * Exposes conversations as flows, looked up by xid through Conversation's own query or by database
 * id through the dao, which defaults to the shared manager's conversation dao.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.utils.asFlow
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ormlite.CommonDaoManager
import kotlinx.coroutines.flow.Flow

class ConversationOrmLiteDao(
    private val dao: CommonDao<Conversation, Int> = CommonDaoManager.getInstance().conversationDao
) : ConversationOrmLiteDaoIntf {

    /**
     * This lookup does not use the dao field.
     */
    override fun getBy(xid: String): Flow<Conversation> {
        val observable = Conversation.queryByXid(xid)
        return observable.asFlow()
    }

    override fun getById(id: Int): Flow<Conversation> {
        return dao.queryForId(id).updateFlow
    }
}
