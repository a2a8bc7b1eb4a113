/*
 * Adapts the conversation sync interface to ConversationSyncManager: each payload that arrives
 * through the interface is forwarded unchanged, with its conversation id, to the manager.
 */
package co.prisator.marcopolo.services

import co.prisator.hbmx.mp.ConversationSyncDelegateIntf
import co.prisator.hbmx.mp.ConversationSyncResult

/**
 * ConversationSyncDelegate Android implementation class
 */
class ConversationSyncDelegate(private val manager: ConversationSyncManager) :
    ConversationSyncDelegateIntf {
    override fun processConversationSyncPayload(
        conversationId: String,
        json: String
    ): ConversationSyncResult {
        return manager.processConversation(conversationId, json)
    }
}
