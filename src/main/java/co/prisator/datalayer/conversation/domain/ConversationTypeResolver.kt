/*
 * Maps a conversation to one ConversationType, where the first matching branch wins. A
 * conversation flagged as both broadcast and group becomes BROADCAST. The test bot source is only
 * asked about conversations that are neither, and anything else is ONE_ON_ONE.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.user.TestBotDataSource

class ConversationTypeResolver(
    private val testBotDataSource: TestBotDataSource,
) {
    fun resolve(conversation: ConversationTypeInfo): ConversationType {
        return when {
            conversation.isBroadcast -> {
                ConversationType.BROADCAST
            }
            conversation.isGroup -> {
                ConversationType.GROUP
            }
            testBotDataSource.isTestBot(conversation.conversationId) -> {
                ConversationType.TESTBOT
            }
            else -> {
                ConversationType.ONE_ON_ONE
            }
        }
    }
}
