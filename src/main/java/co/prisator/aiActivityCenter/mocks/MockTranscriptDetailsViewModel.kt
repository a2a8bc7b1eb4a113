/*
 * Provides a fixed transcript details view model whose single uiState flow is built once with a
 * sample sender, two action items, one mention, a summary and a transcript. The sender and message
 * id are held in private fields so that the top-level state and the mention refer to the same
 * values. The lifecycle and click handlers do nothing. The state therefore stays as constructed,
 * and this class emits no navigation.
 */
package co.prisator.aiActivityCenter.mocks

import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.aiActivityCenter.domain.NavigationAction
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsUiState
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsViewModelIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * All values are set during construction, so onAppear is not needed to populate uiState.
 */
class MockTranscriptDetailsViewModel : TranscriptDetailsViewModelIntf() {

    /**
     * No handler here posts to this flow, so collectors receive nothing.
     */
    override val navigationAction: ActionStateFlow<NavigationAction> = MutableActionStateFlow()
    /**
     * Used as the mention's messageXid and, through its value, as the MentionId's mxid, which
     * keeps the two ids equal.
     */
    private val mockMessageXid: MessageXid = MessageXid("mock-transcript-msg-1")
    /**
     * A single instance serves as both the state's senderUser and the mention's sender, so both
     * show the same person.
     */
    private val senderUser: AvatarUser = AvatarUser.fake(1, "Mike", "Johnson")

    /**
     * Both timestamps call Instant.now() at construction, so they sit about one hour before the
     * instance was created and may differ slightly from each other. The MentionId quote appears
     * word for word in the transcript, while the displayed quote is a longer wording. The message
     * is marked unread.
     */
    override val uiState: StateFlow<TranscriptDetailsUiState> = MutableStateFlow(
        TranscriptDetailsUiState(
            senderUser = senderUser,
            senderName = "Mike",
            timestamp = Instant.now().minusSeconds(3600),
            actionItems = listOf(
                AiActivityCenterActionItem(
                    id = MessageActionItemId(1),
                    text = "Confirm timeline overlaps across product and design"
                ),
                AiActivityCenterActionItem(
                    id = MessageActionItemId(2),
                    text = "Audit key handoffs for missed dependencies"
                )
            ),
            mentions = listOf(
                AiActivityCenterMention(
                    mentionId = MentionId(
                        mxid = mockMessageXid.value,
                        mentionText = "Chris",
                        context = "Do you think we're good to move forward with the animation spec"
                    ),
                    messageXid = mockMessageXid,
                    sender = senderUser,
                    timestamp = Instant.now().minusSeconds(3600),
                    mentionText = "Chris",
                    context = "Chris, do you think we're good to move forward with the animation spec, or should we do another pass just to be safe?",
                    isRead = true
                )
            ),
            summary = "Mike talked through the latest QA scenarios and mentioned one edge case that could interfere with the animation flow. He asked if we should revisit the timeline to address it properly.",
            transcript = """Hey Chris, just wanted to give you a quick update. I walked through the latest QA scenarios and noticed one edge case that might affect the animation flow. It's probably nothing major, but it could interfere depending on how things are triggered. Do you think we're good to move forward with the animation spec, or should we do another pass just to be safe? Let me know if you think it's worth adjusting the timeline so we can catch it properly.""",
            isMessageRead = false
        )
    )

    /**
     * Does nothing, because uiState is already complete at construction.
     */
    override fun onAppear() = Unit

    override fun onActionItemClick() = Unit

    override fun onMentionClick() = Unit

    override fun onShareClicked() = Unit

    /**
     * Leaves isMessageRead at false, since this handler does not update uiState.
     */
    override fun onMarkAsWatchedClicked() = Unit
}
