/*
 * Supplies fixed sample data for previews of the vertical conversation screen: a title, six fake
 * avatar users, a flat list of six messages and a second set of messages grouped into three dated
 * sections. The users are created once, when the object initializes. Both message lists are
 * getters that build new lists on every read, with timestamps taken as offsets from Instant.now().
 * Message ids restart in each list, so the same id can name different content in each list.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.conversationscreen.verticalMessages.domain.ConversationMessage
import co.prisator.conversationscreen.verticalMessages.domain.MediaMessage
import co.prisator.conversationscreen.verticalMessages.domain.MessageReply
import co.prisator.conversationscreen.verticalMessages.domain.MessageSection
import co.prisator.conversationscreen.verticalMessages.domain.NoteMessage
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.mp.MessageContentOverrideType
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * In sampleMessages the six entries run oldest to newest: 2 h, 90 min, 45 min, 35 min, 30 min and
 * 10 min before the read. They cover five MediaMessage items and one NoteMessage (msg5, text
 * only). Only msg1 and msg2 are read. msg2 has three replies, all 60 min old, and msg2 and msg6
 * have long transcripts. msg4 is the only AUDIO_ONLY item and the only one with a non-null
 * thumbnail. Durations range from 12 s to 317 s, which is 5 min 17 s.
 */
object ConversationPreviewData {
    /**
     * A getter with a constant body, so every read yields the same text, independent of the
     * messages and their ids.
     */
    val screenTitle: String
        get() = "Q2 planning"

    /**
     * Each preview user is built once, with a distinct first argument from 0 to 5 and a display
     * name. The same instances are shared by every list the getters below build, so sender
     * identity stays stable across reads.
     */
    private val mike   = AvatarUser.fake(0, "Mike")
    /**
     * Jonathan sends two messages in each list: msg2 and msg3 in sampleMessages, and msg6 and msg2
     * in sampleSections.
     */
    private val jonathan   = AvatarUser.fake(1, "Jonathan")
    /**
     * Amanda sends the only NoteMessage, msg5, in both lists, plus one 317 s media message in
     * each.
     */
    private  val amanda   = AvatarUser.fake(2, "Amanda")
    /**
     * Oscar, Carlos and Ana appear as repliers on msg2, with Ana only in sampleMessages. Carlos
     * also sends msg4, whose thumbnail reuses his imageUrl.
     */
    private  val oscar    = AvatarUser.fake(3, "Oscar")
    private  val carlos   = AvatarUser.fake(4, "Carlos")
    private  val ana      = AvatarUser.fake(5, "Ana")

    // Timestamps are relative to the moment of access, so the list is rebuilt on every read.
    val sampleMessages: List<ConversationMessage>
        get() = listOf(
        MediaMessage(
            mxid = MessageXid("msg1"),
            sender  = mike,
            timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
            duration = Duration.ofSeconds(76),
            thumbnailUrl = null,
            transcript = "Hey Amanda, yep — that's still the goal. " +
                    "Engineering says they're on track, but I want to double-check with Jonathan on QA tim",
            isRead = true
        ),
        MediaMessage(
            mxid = MessageXid("msg2"),
            sender  = jonathan,
            timestamp = Instant.now().minus(90, ChronoUnit.MINUTES),
            duration = Duration.ofSeconds(123),
            thumbnailUrl = null,
            transcript = "Heads up — I just reviewed the test plan for the onboarding changes. " +
                    "We'll need to add a couple more scenarios later. " +
                    "This should be a big text that will overflow the area and test the text truncation. " +
                    "Hopefuly it works as expeted. " +
                    "Can AI generate this code for me?",
            replies = listOf(
                MessageReply(
                    replier = oscar,
                    timestamp = Instant.now().minus(60, ChronoUnit.MINUTES)),
                MessageReply(
                    replier = carlos,
                    timestamp = Instant.now().minus(60, ChronoUnit.MINUTES)),
                MessageReply(
                    replier = ana,
                    timestamp = Instant.now().minus(60, ChronoUnit.MINUTES)),
            ),
            isRead = true
        ),
        MediaMessage(
            mxid = MessageXid("msg3"),
            sender  = jonathan,
            timestamp = Instant.now().minus(45, ChronoUnit.MINUTES),
            duration = Duration.ofSeconds(12),
            thumbnailUrl = null,
            transcript = "Look at this amazing sunset I captured! The colors are incredible.",
            isRead = false
        ),
        MediaMessage(
            mxid = MessageXid("msg4"),
            sender  = carlos,
            timestamp = Instant.now().minus(35, ChronoUnit.MINUTES),
            duration = Duration.ofSeconds(42),
            thumbnailUrl = carlos.imageUrl,
            contentOverrideType = MessageContentOverrideType.AUDIO_ONLY,
            transcript = "I just finished the audio recording for the presentation. Let me know what you think about the pacing and content.",
            isRead = false
        ),
        NoteMessage(
            mxid = MessageXid("msg5"),
            sender  = amanda,
            timestamp = Instant.now().minus(30, ChronoUnit.MINUTES),
            text = "The design review is moved to tomorrow. Let's focus on the API changes for now.",
            isRead = false
        ),
        MediaMessage(
            mxid = MessageXid("msg6"),
            sender  = amanda,
            timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
            duration = Duration.ofSeconds(317),
            thumbnailUrl = null,
            transcript = "Awesome. Make sure to include the notification copy and any email templates we'll need. " +
                    "Also, let's double-check that every push notification has the correct tracking parameters and that our analytics are properly configured. " +
                    "I want to make sure we're capturing all the right metrics for this launch. " +
                    "Additionally, we should coordinate with the design team to ensure the email templates match our latest brand guidelines and are optimized for mobile viewing. " +
                    "This is going to be a significant release and we need everything to be perfect.",
            isRead = false
        )
    )

    /**
     * Groups messages into three sections, oldest first, under literal titles that are not
     * computed from the timestamps. "Dec 14" holds one message 3 days old, "Yesterday" holds items
     * 25 h and 30 h old in that order, and "Today" holds three items from 2 h down to 10 min old.
     * Only the last section uses primaryText and hides its divider line; the two earlier ones use
     * secondaryText and show it. Here msg2 has two replies instead of three and a shorter
     * transcript, and msg3 and msg6 carry different senders and text than in sampleMessages.
     */
    val sampleSections: List<MessageSection>
        get() = listOf(
        MessageSection(
            title = UIText("Dec 14"),
            messages = listOf(
                MediaMessage(
                    mxid = MessageXid("msg6"),
                    sender  = jonathan,
                    timestamp = Instant.now().minus(3, ChronoUnit.DAYS),
                    duration = Duration.ofSeconds(12),
                    thumbnailUrl = null,
                    transcript = "Look at this amazing sunset I captured! The colors are incredible.",
                    isRead = false
                )
            ),
            color = DarkTheme.secondaryText,
            showDividerLine = true
        ),
        MessageSection(
            title = UIText("Yesterday"),
            messages = listOf(
                MediaMessage(
                    mxid = MessageXid("msg4"),
                    sender  = carlos,
                    timestamp = Instant.now().minus(25, ChronoUnit.HOURS),
                    duration = Duration.ofSeconds(42),
                    thumbnailUrl = carlos.imageUrl,
                    contentOverrideType = MessageContentOverrideType.AUDIO_ONLY,
                    transcript = "I just finished the audio recording for the presentation. Let me know what you think about the pacing and content.",
                    isRead = false
                ),
                NoteMessage(
                    mxid = MessageXid("msg5"),
                    sender  = amanda,
                    timestamp = Instant.now().minus(30, ChronoUnit.HOURS),
                    text = "The design review is moved to tomorrow. Let's focus on the API changes for now.",
                    isRead = false
                )
            ),
            color = DarkTheme.secondaryText,
            showDividerLine = true
        ),
        MessageSection(
            title = UIText("Today"),
            messages = listOf(
                MediaMessage(
                    mxid = MessageXid("msg1"),
                    sender  = mike,
                    timestamp = Instant.now().minus(2, ChronoUnit.HOURS),
                    duration = Duration.ofSeconds(76),
                    thumbnailUrl = null,
                    transcript = "Hey Amanda, yep — that's still the goal. " +
                            "Engineering says they're on track, but I want to double-check with Jonathan on QA tim",
                    isRead = true
                ),
                MediaMessage(
                    mxid = MessageXid("msg2"),
                    sender  = jonathan,
                    timestamp = Instant.now().minus(90, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(123),
                    thumbnailUrl = null,
                    transcript = "Heads up — I just reviewed the test plan for the onboarding changes. " +
                            "We'll need to add a couple more scenarios later.",
                    replies = listOf(
                        MessageReply(
                            replier = oscar,
                            timestamp = Instant.now().minus(60, ChronoUnit.MINUTES)),
                        MessageReply(
                            replier = carlos,
                            timestamp = Instant.now().minus(60, ChronoUnit.MINUTES)),
                    ),
                    isRead = true,
                ),
                MediaMessage(
                    mxid = MessageXid("msg3"),
                    sender  = amanda,
                    timestamp = Instant.now().minus(10, ChronoUnit.MINUTES),
                    duration = Duration.ofSeconds(317),
                    thumbnailUrl = null,
                    transcript = "Awesome. Make sure to include the notification copy and any email templates we'll need.",
                    isRead = false
                )
            ),
            color = DarkTheme.primaryText,
            showDividerLine = false
        )
    )
}
