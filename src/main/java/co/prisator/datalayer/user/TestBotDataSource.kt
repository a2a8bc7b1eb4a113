/*
 * Decides whether a conversation is the test bot by comparing its id with the one stored under
 * TEST_BOT_CONVERSATION_ID.
 */
package co.prisator.datalayer.user

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.KeyValueStore

class TestBotDataSource(private val keyValue: KeyValueStore) {
    fun isTestBot(conversationId: Long): Boolean {
        return getTestBotConversationId() == ConversationId(conversationId)
    }

    fun getTestBotConversationId(): ConversationId {
        // -1 is the default passed to getInteger, which gives ConversationId(-1) when no value is
        // returned.
        return ConversationId(keyValue.getInteger("TEST_BOT_CONVERSATION_ID", -1).toLong())
    }
}
