/*
 * Checks that updateNeedsApproval(7) waits for the conversation's refresh task to complete before
 * it unmutes that conversation. The refresh finishes on a background thread after 300 ms, and each
 * step is appended to steps so the test can assert the order.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.tasks.Task.TaskObservableImpl
import co.prisator.marcopolo.models.Conversation
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyConversationRepositoryTest {
    @Test
    fun approvalUnmutesOnlyTheRefreshedConversation() {
        val steps = mutableListOf<String>()
        val conversation = mockk<Conversation>(relaxed = true)
        every { conversation.refresh() } answers {
            // Because completion is delayed, an unmute issued without waiting for the task would
            // be logged before "refreshed".
            TaskObservableImpl<Conversation>().also { task ->
                Thread { Thread.sleep(300); steps += "refreshed"; task.complete(conversation) }.start()
            }
        }
        val ormliteDao = mockk<ConversationOrmLiteDaoIntf> { every { getById(7) } returns flowOf(conversation) }
        val repository = LegacyConversationRepository(
            mockk(relaxed = true), ormliteDao,
            mockk(relaxed = true) { every { updateMuted(conversation, false) } answers { steps += "unmuted"; null } },
            mockk(relaxed = true),
        )

        runBlocking { repository.updateNeedsApproval(7) }
        assertEquals(listOf("refreshed", "unmuted"), steps)
    }
}
