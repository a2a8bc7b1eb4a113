/*
 * Tests fetchAiRecap, whose flow starts with Loading and then gives either a Content card built
 * from the recap points or an Error. The repository and the DAOs that the recap path reads are
 * stubbed. The other constructor dependencies are bare, non-relaxed mockk() instances, which throw
 * on any call, so these tests also fail if the recap path starts calling them.
 */
package co.prisator.aiActivityCenter

import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationRecapItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.proMembership.data.ConversationAIRecapDTO
import co.prisator.datalayer.proMembership.data.MessageRecapDTO
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.data.VideoRoom
import io.mockk.coEvery
import io.mockk.every
import io.mockk.mockk
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiActivityCenterUseCasesTest {
    /**
     * Id 7 matches the conversationId stored on message m1 below.
     */
    private val cid = ConversationId(7)
    private val proMembershipRepository = mockk<ProMembershipRepositoryIntf>()
    private val messageRoomDao = mockk<MessageRoomDao>()
    private val conversationDao = mockk<ConversationDao>()
    private val videoDao = mockk<VideoDao>()
    private val userTitleBuilder = mockk<UserTitleBuilder>()

    private val useCases = AiActivityCenterUseCases(
        conversationDao = conversationDao,
        messageRoomDao = messageRoomDao,
        userAvatarBuilder = mockk(),
        videoUrlResolver = mockk(),
        conversationTitleBuilder = mockk(),
        userDao = mockk(),
        videoDao = videoDao,
        summaryRepository = mockk(),
        proMembershipRepository = proMembershipRepository,
        userTitleBuilder = userTitleBuilder,
        messageRepository = mockk(),
        playbackAppFeatures = mockk(),
        conversationTypeResolver = mockk(),
        subscriptionTierUseCases = mockk(),
    )

    @Test
    fun recapKeepsThePointsWhoseMessagesAreStored() = runBlocking {
        // Two recap points: m1 has a stored message and 'gone' has none, and the expected card
        // keeps only m1.
        coEvery { proMembershipRepository.getAiRecap(cid) } returns Result.success(
            ConversationAIRecapDTO(
                recapXid = "r1",
                messageCount = 2,
                catchupSummaryPoints = listOf(MessageRecapDTO("m1", "Plans for Friday"), MessageRecapDTO("gone", "Lost")),
                createdAt = 0,
            ),
        )
        // m1's creatorId 5 is the id that userTitleBuilder turns into the sender's short title,
        // and its video supplies the item's duration.
        every { messageRoomDao.getByXid("m1") } returns
            flowOf(MessageRoom(xid = "m1", conversationId = 7, creatorId = 5, videoXid = "v1"))
        // A null row drops that point instead of failing the whole recap.
        every { messageRoomDao.getByXid("gone") } returns flowOf(null)
        coEvery { userTitleBuilder.getShortTitle(5L) } returns "Ann"
        // 90_000 comes back as Duration.ofSeconds(90), so the video duration is read as
        // milliseconds.
        coEvery { videoDao.getBy(any()) } returns mockk<VideoRoom> { every { duration } returns 90_000L }
        // With no stored conversation, the expected card is unwatched and ONE_ON_ONE.
        every { conversationDao.getBy(cid) } returns flowOf(null)

        // toList collects the whole flow, so this checks the exact emissions and that the flow
        // completes after Content.
        assertEquals(
            listOf(
                AiRecapCardState.Loading,
                AiRecapCardState.Content(
                    summaries = listOf(
                        AiActivityCenterConversationRecapItem(MessageXid("m1"), "Ann", Duration.ofSeconds(90), "Plans for Friday"),
                    ),
                    isWatched = false,
                    conversationType = ConversationType.ONE_ON_ONE,
                ),
            ),
            useCases.fetchAiRecap(cid).toList(),
        )
    }

    @Test
    fun recapFailureEndsInAnErrorWithItsMessage() = runBlocking {
        // Only the repository is stubbed, so a DAO read on this path would throw. The Error
        // carries the exception's message, 'offline'.
        coEvery { proMembershipRepository.getAiRecap(cid) } returns Result.failure(IOException("offline"))

        assertEquals(
            listOf(AiRecapCardState.Loading, AiRecapCardState.Error("offline")),
            useCases.fetchAiRecap(cid).toList(),
        )
    }
}
