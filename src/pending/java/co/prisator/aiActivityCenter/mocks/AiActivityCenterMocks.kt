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
     * The title is a plain String, while the section headers below wrap their date labels in
     * UIText. Like every sample here it is a getter, but it always returns the same text.
     */
    val screenTitle: String
        get() = "Q2 planning"

    /**
     * The users are vals, so they are created once, when the object is first used. They are the
     * same instances across every sample list. The sample lists are getters, though: each read
     * builds new messages and calls Instant.now() again. A message marked "2 hours ago" therefore
     * stays two hours old whenever a preview reads it.
     */
    private val mike = AvatarUser.fake(index = 0, name = "Mike")
    private val jonathan = AvatarUser.fake(index = 1, name = "Jonathan")
    private val amanda = AvatarUser.fake(index = 2, name = "Amanda")
    /**
     * Oscar is never used as an author or group owner. He appears only as the literal
     * mentionedUserName "Oscar" in a mention.
     */
    private val oscar = AvatarUser.fake(index = 3, name = "Oscar")
    /**
     * The "Audio Only" message reuses this user's imageUrl as its own imageUrl. Changing how this
     * user is built also changes the image that message shows.
     */
    private val carlos = AvatarUser.fake(index = 4, name = "Carlos")
    /**
     * Ana is never used as an author or group owner. She appears only as the literal
     * mentionedUserName "Ana" in a mention.
     */
    private val ana = AvatarUser.fake(index = 5, name = "Ana")

    /**
     * Sample messages for conversation tab preview.
     */
    val sampleMessages: List<AiActivityCenterConversationMessage>
        get() =
            listOf(
                // Mike's media message with action items and mentions
                AiActivityCenterMediaMessage(
                    id = MessageXid("msg1"),
                    user = mike,
                    instant = Instant.now().minus(2, ChronoUnit.HOURS),
                    duration = Duration.ofSeconds(76),
                    imageUrl = null,
                    aiContent = "Mike confirms Q2 goals are on track with engineering, needs to verify QA timeline with Jonathan",
                    transcription = "Hey Amanda, yep \u2014 that's still the goal. Engineering says they're on track, but I want to double-check with Jonathan on QA tim",
                    isAiEnabled = false,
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
                                id = MentionId(1),
                                messageId = MessageXid("msg1"),
                                mentioningUser = mike,
                                instant = Instant.now().minus(2, ChronoUnit.HOURS),
                                mentionedUserName = "Amanda",
                                decoratedString = "Hey Amanda, yep \u2014 that's still the goal",
                                false,
                            ),
                            AiActivityCenterMention(
                                id = MentionId(2),
                                messageId = MessageXid("msg1"),
                                mentioningUser = mike,
                                instant = Instant.now().minus(2, ChronoUnit.HOURS),
                                mentionedUserName = "Jonathan",
                                decoratedString = "I want to double-check with Jonathan on QA timeline",
                                false,
                            ),
                        ),
                ),
                // Jonathan's message with a long transcription
                AiActivityCenterMediaMessage(
                    id = MessageXid("msg2"),
                    user = jonathan,
                    instant = Instant.now().minus(90, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(123),
                    imageUrl = null,
                    aiContent = null,
                    transcription = "Heads up \u2014 I just reviewed the test plan for the onboarding changes. We'll need to add a couple more scenarios later. This should be a big text that will overflow the area and test the text truncation. Hopefuly it works as expeted. Can AI generate this code for me?",
                    isAiEnabled = true,
                    mentions = emptyList(),
                ),
                // Jonathan's message with an empty AI summary
                AiActivityCenterMediaMessage(
                    id = MessageXid("msg3"),
                    user = jonathan,
                    instant = Instant.now().minus(45, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(12),
                    imageUrl = null,
                    aiContent = "",
                    transcription = "Look at this amazing sunset I captured! The colors are incredible.",
                    isAiEnabled = false,
                    mentions = emptyList(),
                ),
                // Carlos "Audio Only" message
                AiActivityCenterMediaMessage(
                    id = MessageXid("msg4"),
                    user = carlos,
                    instant = Instant.now().minus(35, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(42),
                    imageUrl = carlos.imageUrl,
                    aiContent = "Carlos completed presentation audio recording and seeks feedback on pacing and content",
                    transcription = "I just finished the audio recording for the presentation. Let me know what you think about the pacing and content.",
                    contentOverrideType = MessageContentOverrideType.AUDIO_ONLY,
                    isAiEnabled = false,
                    mentions = emptyList(),
                ),
                // Amanda's note (no duration = note type) - single action item
                AiActivityCenterNoteMessage(
                    id = MessageXid("msg5"),
                    user = amanda,
                    instant = Instant.now().minus(30, ChronoUnit.MINUTES),
                    text = "Quick note: the design review is moved to tomorrow. Let's focus on the API changes for now.",
                    isAiEnabled = true,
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
                    id = MessageXid("msg6"),
                    user = amanda,
                    instant = Instant.now().minus(10, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(317),
                    imageUrl = null,
                    aiContent = null,
                    transcription = null,
                    isAiEnabled = false,
                    mentions =
                        listOf(
                            AiActivityCenterMention(
                                id = MentionId(3),
                                messageId = MessageXid("msg6"),
                                mentioningUser = amanda,
                                instant = Instant.now().minus(10, ChronoUnit.MINUTES),
                                mentionedUserName = "Carlos",
                                decoratedString = "Carlos and Mike should review this before the deadline",
                                false,
                            ),
                            AiActivityCenterMention(
                                id = MentionId(4),
                                messageId = MessageXid("msg6"),
                                mentioningUser = amanda,
                                instant = Instant.now().minus(10, ChronoUnit.MINUTES),
                                mentionedUserName = "Mike",
                                decoratedString = "Carlos and Mike should review this before the deadline",
                                false,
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
                    dateText = UIText.invoke("Dec 14"),
                    messages =
                        listOf(
                            AiActivityCenterMediaMessage(
                                id = MessageXid("msg6"),
                                user = jonathan,
                                instant = Instant.now().minus(3, ChronoUnit.DAYS),
                                duration = Duration.ofSeconds(12),
                                imageUrl = null,
                                aiContent = "Jonathan shares a beautiful sunset photo",
                                transcription = "Look at this amazing sunset I captured! The colors are incredible.",
                                isAiEnabled = false,
                                mentions = emptyList(),
                            ),
                        ),
                ),
                // Yesterday section
                AiActivityCenterMessageSection(
                    dateText = UIText.invoke("Yesterday"),
                    messages =
                        listOf(
                            // Carlos "Audio Only" message
                            AiActivityCenterMediaMessage(
                                id = MessageXid("msg4"),
                                user = carlos,
                                instant = Instant.now().minus(25, ChronoUnit.HOURS),
                                duration = Duration.ofSeconds(42),
                                imageUrl = carlos.imageUrl,
                                aiContent = "Carlos completed presentation audio and seeks feedback",
                                transcription = "I just finished the audio recording for the presentation. Let me know what you think about the pacing and content.",
                                contentOverrideType = MessageContentOverrideType.AUDIO_ONLY,
                                isAiEnabled = false,
                                mentions = emptyList(),
                            ),
                            AiActivityCenterNoteMessage(
                                id = MessageXid("msg5"),
                                user = amanda,
                                instant = Instant.now().minus(30, ChronoUnit.HOURS),
                                text = "Quick note: the design review is moved to tomorrow. Let's focus on the API changes for now.",
                                isAiEnabled = false,
                                mentions =
                                    listOf(
                                        AiActivityCenterMention(
                                            id = MentionId(5),
                                            messageId = MessageXid("msg5"),
                                            mentioningUser = amanda,
                                            instant = Instant.now().minus(30, ChronoUnit.HOURS),
                                            mentionedUserName = "Oscar",
                                            decoratedString = "Oscar should take the lead on the API changes",
                                            false,
                                        ),
                                    ),
                            ),
                        ),
                ),
                // Today section
                AiActivityCenterMessageSection(
                    dateText = UIText.invoke("Today"),
                    messages =
                        listOf(
                            AiActivityCenterMediaMessage(
                                id = MessageXid("msg1"),
                                user = mike,
                                instant = Instant.now().minus(2, ChronoUnit.HOURS),
                                duration = Duration.ofSeconds(76),
                                imageUrl = null,
                                aiContent = "Mike confirms Q2 goals are on track with engineering",
                                transcription = "Hey Amanda, yep \u2014 that's still the goal. Engineering says they're on track, but I want to double-check with Jonathan on QA tim",
                                isAiEnabled = true,
                                mentions =
                                    listOf(
                                        AiActivityCenterMention(
                                            id = MentionId(6),
                                            messageId = MessageXid("msg1"),
                                            mentioningUser = mike,
                                            instant = Instant.now().minus(2, ChronoUnit.HOURS),
                                            mentionedUserName = "Amanda",
                                            decoratedString = "Hey Amanda, yep \u2014 that's still the goal",
                                            true,
                                        ),
                                    ),
                            ),
                            AiActivityCenterMediaMessage(
                                id = MessageXid("msg2"),
                                user = jonathan,
                                instant = Instant.now().minus(90, ChronoUnit.MINUTES),
                                duration = Duration.ofSeconds(123),
                                imageUrl = null,
                                aiContent = "Jonathan reviewed test plan and needs to add more scenarios",
                                transcription = "Heads up \u2014 I just reviewed the test plan for the onboarding changes. We'll need to add a couple more scenarios later.",
                                isAiEnabled = true,
                                mentions = emptyList(),
                            ),
                            AiActivityCenterMediaMessage(
                                id = MessageXid("msg3"),
                                user = amanda,
                                instant = Instant.now().minus(10, ChronoUnit.MINUTES),
                                duration = Duration.ofSeconds(317),
                                imageUrl = null,
                                aiContent = "Amanda requests notification copy and email templates",
                                transcription = "Awesome. Make sure to include the notification copy and any email templates we'll need.",
                                isAiEnabled = false,
                                mentions =
                                    listOf(
                                        AiActivityCenterMention(
                                            id = MentionId(7),
                                            messageId = MessageXid("msg3"),
                                            mentioningUser = amanda,
                                            instant = Instant.now().minus(10, ChronoUnit.MINUTES),
                                            mentionedUserName = "Ana",
                                            decoratedString = "Ana can help with the email templates since she did the last batch",
                                            false,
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
                    dateText = UIText.invoke("Today"),
                    groups =
                        listOf(
                            AiActivityCenterActionItemGroup(
                                messageId = MessageXid("msg1"),
                                user = mike,
                                instant = Instant.now().minus(2, ChronoUnit.HOURS),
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
                                isNoteMessage = false,
                            ),
                            // Note message from Amanda
                            AiActivityCenterActionItemGroup(
                                messageId = MessageXid("msg5"),
                                user = amanda,
                                instant = Instant.now().minus(30, ChronoUnit.MINUTES),
                                actionItems =
                                    listOf(
                                        AiActivityCenterActionItem(
                                            MessageActionItemId(MessageXid("msg5"), "Focus on API changes"),
                                            "Focus on API changes",
                                        ),
                                    ),
                                isNoteMessage = true,
                            ),
                        ),
                ),
                AiActivityCenterActionItemSection(
                    dateText = UIText.invoke("Yesterday"),
                    groups =
                        listOf(
                            AiActivityCenterActionItemGroup(
                                messageId = MessageXid("msg7"),
                                user = jonathan,
                                instant = Instant.now().minus(25, ChronoUnit.HOURS),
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
                                isNoteMessage = false,
                            ),
                        ),
                ),
            )
}
