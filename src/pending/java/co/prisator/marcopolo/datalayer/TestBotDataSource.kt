/*
 * Checks, on the IO dispatcher, whether an ID equals the stored test bot conversation ID.
 */
package co.prisator.marcopolo.datalayer

import co.prisator.hbmx.KeyValueStore

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TestBotDataSource(
    private val ioDispatcher: CoroutineDispatcher,
    private val keyValue: KeyValueStore
) {
    suspend fun isTestBot(conversationId: Long): Boolean {
        return withContext(ioDispatcher) {
            // A missing key yields -1, so only conversation ID -1 matches.
            keyValue.getInteger("TEST_BOT_CONVERSATION_ID", -1).toLong() == conversationId
        }
    }
}
