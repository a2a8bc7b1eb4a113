/*
 * Extends the invite DAO with one operation that creates an invite for a conversation.
 */
package co.prisator.datalayer.invite

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.InviteSource

interface InviteRepository : InviteDao {

    suspend fun createInvite(conversationId: ConversationId, source: InviteSource)
}
