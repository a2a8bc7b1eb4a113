/*
 * Contract for reading a conversation as a flow by xid or by numeric id.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation
import kotlinx.coroutines.flow.Flow

interface ConversationOrmLiteDaoIntf {

    fun getBy(xid: String): Flow<Conversation>

    fun getById(id: Int): Flow<Conversation>
}
