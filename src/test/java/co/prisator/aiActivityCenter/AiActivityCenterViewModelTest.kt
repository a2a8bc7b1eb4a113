/*
 * Tests AiActivityCenterViewModel over a relaxed mock of its use cases. The mock serves one
 * section of three messages and a list of two unread ids. One test reads where the new-polos label
 * lands; the other checks the navigation action sent when a recap item is tapped.
 */
package co.prisator.aiActivityCenter

import android.os.Looper
import co.prisator.aiActivityCenter.domain.AiActivityCenterMediaMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterTabs
import co.prisator.aiActivityCenter.domain.AiActivityCenterUseCases
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.domain.NewPolosLabelState
import co.prisator.aiActivityCenter.ui.AiActivityCenterViewModel
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.common.UIText
import co.prisator.marcopolo.analytics.AnalyticSchema
import io.mockk.coEvery
import io.mockk.every
import io.mockk.mockk
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiActivityCenterViewModelTest {
    /**
     * Builds a message whose timestamp is minutesAgo before now; only the xid, the age and the
     * read flag vary.
     */
    private fun message(xid: String, minutesAgo: Long, isRead: Boolean) = AiActivityCenterMediaMessage(
        mxid = MessageXid(xid),
        sender = AvatarUser.fake(0, "Ann"),
        timestamp = Instant.now().minusSeconds(minutesAgo * 60),
        duration = Duration.ofSeconds(10),
        thumbnailUrl = null,
        summary = null,
        transcript = null,
        isRead = isRead,
        mentions = emptyList(),
    )

    /**
     * Relaxed, so use case calls not stubbed below return default values instead of throwing.
     */
    private val useCases = mockk<AiActivityCenterUseCases>(relaxed = true) {
        coEvery { getTitle(any()) } returns "Team"
        every { observeMuteState() } returns flowOf(false)
        every { fetchAiRecap(any()) } returns flowOf(AiRecapCardState.Empty)
        // The unread ids come newest first, yet the expected label still picks the one sent
        // earliest.
        every { unreadMessages(any()) } returns flowOf(listOf(MessageXid("late"), MessageXid("early")))
        // late is 5 minutes old, early 30 and old 60. Only old is read, so early is the earliest
        // unread message.
        every { getAiActivityCenterTabs(any()) } returns flowOf(
            AiActivityCenterTabs(
                xid = null,
                conversationMessages = listOf(
                    AiActivityCenterMessageSection(
                        UIText("Today"),
                        listOf(message("late", 5, false), message("early", 30, false), message("old", 60, true)),
                    ),
                ),
                actionItemGroups = emptyList(),
                mentions = emptyList(),
            ),
        )
    }

    private val viewModel = AiActivityCenterViewModel(
        analyticReferrer = AnalyticSchema.Properties.ActivityCenterReferrer.HOMESCREEN,
        aiActivityCenterUseCases = useCases,
        conversationId = 3,
        tracker = mockk<AnalyticTracker>(relaxed = true),
    )

    @Test
    fun newPolosLabelSitsAboveTheEarliestUnreadMessage() {
        // Keeps a subscriber on newPolosLabelState while the main looper runs the queued work.
        val job = CoroutineScope(Dispatchers.Main).launch { viewModel.newPolosLabelState.collect {} }
        // Robolectric queues work posted to the main looper. idle runs it, including the launched
        // collector and the view model's Main work, before the value is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Visible names early, the earliest unread, with the count 2. That matches both the two
        // unread ids and the two unread messages in the section.
        assertEquals(NewPolosLabelState.Visible(MessageXid("early"), 2), viewModel.newPolosLabelState.value)
        // Cancels the collector so it does not outlive the test.
        job.cancel()
    }

    @Test
    fun tappingARecapItemOpensThatMessageFromCatchUp() = runBlocking {
        // first() suspends until an action is available and takes only that one. OpenMessage
        // carries the xid's string and the catch-up open source.
        viewModel.onAiRecapItemClick(MessageXid("early"))

        assertEquals(
            NavigationAction.OpenMessage("early", AnalyticSchema.Properties.ConversationOpenSource.ACTIVITY_CENTER_CATCH_UP),
            viewModel.navigationAction.first(),
        )
    }
}
