package co.prisator.aiActivityCenter.mocks

import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterMediaMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.aiActivityCenter.domain.AiActivityCenterMessageSection
import co.prisator.aiActivityCenter.domain.AiActivityCenterNoteMessage
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.mp.MessageContentOverrideType
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Mock data for AI Activity Center preview and development.
 */
object AiActivityCenterMocks {
    /**
     * A getter with a constant body, so every read returns the same text; unlike the sample lists
     * below, nothing in it depends on the clock.
     */
    val screenTitle: String
        get() = "Q2 planning"

    /**
     * Private vals are evaluated once, at object initialization, so every list getter reuses the
     * same AvatarUser instance instead of calling AvatarUser.fake again; the calls in this block
     * pass the indexes 0 to 5 in order, each with a display name. Mike sends msg1 in the flat
     * list, in the Today section and in the first Today action group, and he is named in one of
     * the mentions in Amanda's msg6; his Today-section msg1 carries MentionId 6, the only mention
     * built with isRead set to true.
     */
    private val mike = AvatarUser.fake(0, "Mike")
    /**
     * Jonathan sends msg2 and msg3 in the flat list, the first with the long transcript meant to
     * test truncation and a null summary, the second with an empty-string summary. He also sends
     * the Dec 14 entry and msg2 in the Today section, plus the only Yesterday action group, msg7,
     * whose action item ids use shorter text than the item text passed beside them: the id uses
     * "Review test scenarios" while the item text reads "Review test scenarios for onboarding
     * flow".
     */
    private val jonathan = AvatarUser.fake(1, "Jonathan")
    /**
     * Amanda sends the note entries: msg5 in both message lists is an AiActivityCenterNoteMessage
     * built from text with no duration argument. In the flat list that note carries one action
     * item, which reappears with the same id and the same thirty-minute offset as the second Today
     * action group. In the Today section the same note id instead carries a mention of Oscar. She
     * also sends msg6 in the flat list, the only media entry whose summary and transcript are both
     * null, and msg3 in the Today section, which mentions Ana.
     */
    private val amanda = AvatarUser.fake(2, "Amanda")
    private val oscar = AvatarUser.fake(3, "Oscar")
    /**
     * Carlos sends msg4 in the flat list and in the Yesterday section, both with
     * contentOverrideType set to AUDIO_ONLY. Those two entries are the only ones given a non-null
     * thumbnailUrl, taken from his own imageUrl, while every other media message passes null.
     */
    private val carlos = AvatarUser.fake(4, "Carlos")
    private val ana = AvatarUser.fake(5, "Ana")

    /**
     * Sample messages for conversation tab preview.
     */
    val sampleMessages: List<AiActivityCenterConversationMessage>
        get() =
            listOf(
                // Mike's media message with action items and mentions
                AiActivityCenterMediaMessage(
                    mxid = MessageXid("msg1"),
                    sender = mike,
                    timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                    duration = Duration.ofSeconds(76),
                    thumbnailUrl = null,
                    summary = "Mike confirms Q2 goals are on track with engineering, needs to verify QA timeline with Jonathan",
                    transcript = "Hey Amanda, yep \u2014 that's still the goal. Engineering says they're on track, but I want to double-check with Jonathan on QA tim",
                    actionItems =
                        listOf(
                            AiActivityCenterActionItem(
                                MessageActionItemId(MessageXid("msg1"), "Check with Jonathan on QA timeline"),
                                "Check with Jonathan on QA timeline",
                            ),
                            AiActivityCenterActionItem(
                                MessageActionItemId(MessageXid("msg1"), "Confirm engineering is on track"),
                                "Confirm engineering is on track",
                            ),
                        ),
                    mentions =
                        listOf(
                            AiActivityCenterMention(
                                mentionId = MentionId(1),
                                messageXid = MessageXid("msg1"),
                                sender = mike,
                                timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                                mentionText = "Amanda",
                                context = "Hey Amanda, yep \u2014 that's still the goal",
                                isRead = false,
                            ),
                            AiActivityCenterMention(
                                mentionId = MentionId(2),
                                messageXid = MessageXid("msg1"),
                                sender = mike,
                                timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                                mentionText = "Jonathan",
                                context = "I want to double-check with Jonathan on QA timeline",
                                isRead = false,
                            ),
                        ),
                ),
                // Jonathan's message with a long transcription
                AiActivityCenterMediaMessage(
                    mxid = MessageXid("msg2"),
                    sender = jonathan,
                    timestamp = Instant.now().minus(90, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(123),
                    thumbnailUrl = null,
                    summary = null,
                    transcript = "Heads up \u2014 I just reviewed the test plan for the onboarding changes. We'll need to add a couple more scenarios later. This should be a big text that will overflow the area and test the text truncation. Hopefuly it works as expeted. Can AI generate this code for me?",
                    mentions = emptyList(),
                ),
                // Jonathan's message with an empty AI summary
                AiActivityCenterMediaMessage(
                    mxid = MessageXid("msg3"),
                    sender = jonathan,
                    timestamp = Instant.now().minus(45, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(12),
                    thumbnailUrl = null,
                    summary = "",
                    transcript = "Look at this amazing sunset I captured! The colors are incredible.",
                    mentions = emptyList(),
                ),
                // Carlos "Audio Only" message
                AiActivityCenterMediaMessage(
                    mxid = MessageXid("msg4"),
                    sender = carlos,
                    timestamp = Instant.now().minus(35, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(42),
                    thumbnailUrl = carlos.imageUrl,
                    summary = "Carlos completed presentation audio recording and seeks feedback on pacing and content",
                    transcript = "I just finished the audio recording for the presentation. Let me know what you think about the pacing and content.",
                    contentOverrideType = MessageContentOverrideType.AUDIO_ONLY,
                    mentions = emptyList(),
                ),
                // Amanda's note (no duration = note type) - single action item
                AiActivityCenterNoteMessage(
                    mxid = MessageXid("msg5"),
                    sender = amanda,
                    timestamp = Instant.now().minus(30, ChronoUnit.MINUTES),
                    text = "Quick note: the design review is moved to tomorrow. Let's focus on the API changes for now.",
                    actionItems =
                        listOf(
                            AiActivityCenterActionItem(
                                MessageActionItemId(MessageXid("msg5"), "Focus on API changes"),
                                "Focus on API changes",
                            ),
                        ),
                    mentions = emptyList(),
                ),
                // Amanda's message with multiple mentions
                AiActivityCenterMediaMessage(
                    mxid = MessageXid("msg6"),
                    sender = amanda,
                    timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(317),
                    thumbnailUrl = null,
                    summary = null,
                    transcript = null,
                    mentions =
                        listOf(
                            AiActivityCenterMention(
                                mentionId = MentionId(3),
                                messageXid = MessageXid("msg6"),
                                sender = amanda,
                                timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
                                mentionText = "Carlos",
                                context = "Carlos and Mike should review this before the deadline",
                                isRead = false,
                            ),
                            AiActivityCenterMention(
                                mentionId = MentionId(4),
                                messageXid = MessageXid("msg6"),
                                sender = amanda,
                                timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
                                mentionText = "Mike",
                                context = "Carlos and Mike should review this before the deadline",
                                isRead = false,
                            ),
                        ),
                ),
            )

    /**
     * Sample sections for conversation tab preview - organized by date.
     */
    val sampleSections: List<AiActivityCenterMessageSection>
        get() =
            listOf(
                // Dec 14 section
                AiActivityCenterMessageSection(
                    title = UIText.invoke("Dec 14"),
                    messages =
                        listOf(
                            AiActivityCenterMediaMessage(
                                mxid = MessageXid("msg6"),
                                sender = jonathan,
                                timestamp = Instant.now().minus(3, ChronoUnit.DAYS),
                                duration = Duration.ofSeconds(12),
                                thumbnailUrl = null,
                                summary = "Jonathan shares a beautiful sunset photo",
                                transcript = "Look at this amazing sunset I captured! The colors are incredible.",
                                mentions = emptyList(),
                            ),
                        ),
                ),
                // Yesterday section
                AiActivityCenterMessageSection(
                    title = UIText.invoke("Yesterday"),
                    messages =
                        listOf(
                            // Carlos "Audio Only" message
                            AiActivityCenterMediaMessage(
                                mxid = MessageXid("msg4"),
                                sender = carlos,
                                timestamp = Instant.now().minus(25, ChronoUnit.HOURS),
                                duration = Duration.ofSeconds(42),
                                thumbnailUrl = carlos.imageUrl,
                                summary = "Carlos completed presentation audio and seeks feedback",
                                transcript = "I just finished the audio recording for the presentation. Let me know what you think about the pacing and content.",
                                contentOverrideType = MessageContentOverrideType.AUDIO_ONLY,
                                mentions = emptyList(),
                            ),
                            AiActivityCenterNoteMessage(
                                mxid = MessageXid("msg5"),
                                sender = amanda,
                                timestamp = Instant.now().minus(30, ChronoUnit.HOURS),
                                text = "Quick note: the design review is moved to tomorrow. Let's focus on the API changes for now.",
                                mentions =
                                    listOf(
                                        AiActivityCenterMention(
                                            mentionId = MentionId(5),
                                            messageXid = MessageXid("msg5"),
                                            sender = amanda,
                                            timestamp = Instant.now().minus(30, ChronoUnit.HOURS),
                                            mentionText = "Oscar",
                                            context = "Oscar should take the lead on the API changes",
                                            isRead = false,
                                        ),
                                    ),
                            ),
                        ),
                ),
                // Today section
                AiActivityCenterMessageSection(
                    title = UIText.invoke("Today"),
                    messages =
                        listOf(
                            AiActivityCenterMediaMessage(
                                mxid = MessageXid("msg1"),
                                sender = mike,
                                timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                                duration = Duration.ofSeconds(76),
                                thumbnailUrl = null,
                                summary = "Mike confirms Q2 goals are on track with engineering",
                                transcript = "Hey Amanda, yep \u2014 that's still the goal. Engineering says they're on track, but I want to double-check with Jonathan on QA tim",
                                mentions =
                                    listOf(
                                        AiActivityCenterMention(
                                            mentionId = MentionId(6),
                                            messageXid = MessageXid("msg1"),
                                            sender = mike,
                                            timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                                            mentionText = "Amanda",
                                            context = "Hey Amanda, yep \u2014 that's still the goal",
                                            isRead = true,
                                        ),
                                    ),
                            ),
                            AiActivityCenterMediaMessage(
                                mxid = MessageXid("msg2"),
                                sender = jonathan,
                                timestamp = Instant.now().minus(90, ChronoUnit.MINUTES),
                                duration = Duration.ofSeconds(123),
                                thumbnailUrl = null,
                                summary = "Jonathan reviewed test plan and needs to add more scenarios",
                                transcript = "Heads up \u2014 I just reviewed the test plan for the onboarding changes. We'll need to add a couple more scenarios later.",
                                mentions = emptyList(),
                            ),
                            AiActivityCenterMediaMessage(
                                mxid = MessageXid("msg3"),
                                sender = amanda,
                                timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
                                duration = Duration.ofSeconds(317),
                                thumbnailUrl = null,
                                summary = "Amanda requests notification copy and email templates",
                                transcript = "Awesome. Make sure to include the notification copy and any email templates we'll need.",
                                mentions =
                                    listOf(
                                        AiActivityCenterMention(
                                            mentionId = MentionId(7),
                                            messageXid = MessageXid("msg3"),
                                            sender = amanda,
                                            timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
                                            mentionText = "Ana",
                                            context = "Ana can help with the email templates since she did the last batch",
                                            isRead = false,
                                        ),
                                    ),
                            ),
                        ),
                ),
            )

    /**
     * Sample action item sections for Actions tab preview.
     */
    val sampleActionItemSections: List<AiActivityCenterActionItemSection>
        get() =
            listOf(
                AiActivityCenterActionItemSection(
                    title = UIText.invoke("Today"),
                    actionItemGroups =
                        listOf(
                            AiActivityCenterActionItemGroup(
                                messageXid = MessageXid("msg1"),
                                sender = mike,
                                timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                                actionItems =
                                    listOf(
                                        AiActivityCenterActionItem(
                                            MessageActionItemId(MessageXid("msg1"), "Check with Jonathan on QA timeline"),
                                            "Check with Jonathan on QA timeline",
                                        ),
                                        AiActivityCenterActionItem(
                                            MessageActionItemId(MessageXid("msg1"), "Confirm engineering is on track"),
                                            "Confirm engineering is on track",
                                        ),
                                    ),
                                isRead = false,
                            ),
                            // Note message from Amanda
                            AiActivityCenterActionItemGroup(
                                messageXid = MessageXid("msg5"),
                                sender = amanda,
                                timestamp = Instant.now().minus(30, ChronoUnit.MINUTES),
                                actionItems =
                                    listOf(
                                        AiActivityCenterActionItem(
                                            MessageActionItemId(MessageXid("msg5"), "Focus on API changes"),
                                            "Focus on API changes",
                                        ),
                                    ),
                                isRead = false,
                            ),
                        ),
                ),
                AiActivityCenterActionItemSection(
                    title = UIText.invoke("Yesterday"),
                    actionItemGroups =
                        listOf(
                            AiActivityCenterActionItemGroup(
                                messageXid = MessageXid("msg7"),
                                sender = jonathan,
                                timestamp = Instant.now().minus(25, ChronoUnit.HOURS),
                                actionItems =
                                    listOf(
                                        AiActivityCenterActionItem(
                                            MessageActionItemId(MessageXid("msg7"), "Review test scenarios"),
                                            "Review test scenarios for onboarding flow",
                                        ),
                                        AiActivityCenterActionItem(
                                            MessageActionItemId(MessageXid("msg7"), "Update QA documentation"),
                                            "Update QA documentation with edge cases",
                                        ),
                                    ),
                                isRead = false,
                            ),
                        ),
                ),
            )
}
