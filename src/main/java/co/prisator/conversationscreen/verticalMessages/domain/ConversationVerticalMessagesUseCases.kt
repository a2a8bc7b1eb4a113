/*
 * Turns a conversation's stored messages into the sectioned lists a message screen shows.
 * Storyline messages stream from the conversation DAO. Each emission is converted in one batch
 * into NoteMessage or MediaMessage items, then split into one section per calendar day. A single
 * message's thread becomes a head section plus a reply section that updates when the head message
 * changes. The batch step loads replies and users once per emission, and falls back to per-user
 * lookups only when the shared user map has no entry.
 */
package co.prisator.conversationscreen.verticalMessages.domain

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.conversationscreen.R
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.MessageWithTranscript
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.mp.MessageContentOverrideType
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Keeps no mutable state of its own, so every flow emission is rebuilt entirely from fresh DAO
 * results.
 */
class ConversationVerticalMessagesUseCases(
    private val conversationDao: ConversationDao,
    private val messageRoomDao: MessageRoomDao,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val videoUrlResolver: VideoUrlResolver,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val userDao: UserDao,
    private val videoDao: VideoDao,
) : LogProducer {

    /**
     * Passes the raw id value and a fixed false flag to the title builder.
     */
    suspend fun getTitle(cid: ConversationId) = conversationTitleBuilder.build(cid.value, false)

    /**
     * An mxid with no stored message yields an empty string instead of null.
     */
    suspend fun getConversationTitleForMessage(mxid: MessageXid): String =
        messageRoomDao.getBy(mxid)?.run { getTitle(ConversationId(conversationId)) } ?: ""

    /**
     * Conversion and grouping run again on every emission of the DAO flow, including the bulk
     * reply and user queries.
     */
    fun getStorylineSections(conversationId: ConversationId): Flow<List<MessageSection>> =
        conversationDao.getStorylineMessagesWithTranscripts(conversationId)
            .map { it.toConversationMessages() }
            .map { groupMessagesByDate(it) }

    /**
     * Batch-optimized version that converts multiple MessageWithTranscript to ConversationMessages
     * efficiently. Fetches all replies and users in bulk instead of per-message.
     *
     * @param includeReplies Set to false for the top-level message in threads (replies are shown
     * separately).
     */
    private suspend fun List<MessageWithTranscript>.toConversationMessages(
        includeReplies: Boolean = true,
    ): List<ConversationMessage> {
        // The early return stops the bulk reply and user queries from running with empty id lists.
        if (isEmpty()) return emptyList()

        // Batch query replies to all messages
        val messageXids = map { it.message.mxid }
        // A single query covers the replies to every message in this batch, not one query per
        // message.
        val allReplies = messageRoomDao.getRepliesForMessages(messageXids)
        // Group the replies by the message they answer
        val repliesByMessage =
            buildMap<MessageXid?, MutableList<MessageRoom>> {
                // Replies are keyed by the message they answer. Replies to the same parent keep
                // the order the DAO returned them in.
                allReplies.forEach { reply ->
                    getOrPut(reply.repliedToMessage) { mutableListOf() }
                        .add(reply)
                }
            }

        // Collect all unique user IDs that we'll need
        val allUserIds = mutableSetOf<UserId>()
        // The set removes duplicates, so a creator with several messages is fetched once. Messages
        // with no creator add nothing.
        forEach { it.message.creatorUid?.let(allUserIds::add) }
        allReplies.forEach { it.creatorUid?.let(allUserIds::add) }

        // Fetch all users at once
        val usersById = userDao.allById(allUserIds.toList())
        // Users the DAO did not return are missing from this map, and toConversationMessage then
        // looks them up one at a time.
        val usersLookup = usersById.associateBy { UserId(it.userId) }

        // Now convert each message using cached data
        return map { mwt ->
            val replies = repliesByMessage[mwt.message.mxid].orEmpty()
            // Messages with no replies get an empty list from orEmpty, not a missing entry.
            mwt.toConversationMessage(replies, usersLookup, includeReplies)
        }
    }

    private suspend fun MessageWithTranscript.toConversationMessage(
        repliesForThisMessage: List<MessageRoom> = emptyList(),
        usersLookup: Map<UserId, UserRoom> = emptyMap(),
        includeReplies: Boolean = true,
    ): ConversationMessage {
        // With the default empty lookup map, every creator falls back to userDao.getBy. A null
        // creatorUid leaves userRoom null, and it is still passed to the avatar builder.
        val userRoom =
            message.creatorUid?.let { creatorUid ->
                usersLookup[creatorUid] ?: userDao.getBy(creatorUid)
            }
        val user = userAvatarBuilder.build(userRoom)

        // Only include replies if requested (top-level messages don't show their own replies)
        val replies =
            if (includeReplies) {
                // A reply is dropped when its creator is null or cannot be found. ifEmpty turns a
                // list with no replies into null, so callers never receive an empty reply list.
                repliesForThisMessage
                    .mapNotNull { reply ->
                        reply
                            .creatorUid
                            ?.let { usersLookup[it] ?: userDao.getBy(it) }
                            ?.let { userRoom ->
                                MessageReply(
                                    replier = userAvatarBuilder.build(userRoom),
                                    timestamp = Instant.ofEpochSecond(reply.createdAt),
                                )
                            }
                    }
                    .ifEmpty { null }
            } else {
                null
            }

        // Note messages return before the video lookup, so no video query runs for them.
        if (message.isNotePolo) {
            return NoteMessage(
                mxid = MessageXid(message.xid),
                sender = user,
                timestamp = Instant.ofEpochSecond(message.createdAt),
                text = message.text.orEmpty(),
                replies = replies,
            )
        }

        // videoRoom is null when the message has no vxid or the DAO has no matching video.
        val videoRoom = message.vxid?.let { videoDao.getBy(it) }

        val imageUrl =
            when {
                // The branch order matters. An audio-only message uses the sender's avatar even if
                // it also has an ixid. Any other message with an ixid uses that image. Everything
                // else uses the video thumbnail, which is resolved even when videoRoom is null.
                message.contentOverrideType == MessageContentOverrideType.AUDIO_ONLY -> user.imageUrl
                message.ixid != null -> videoUrlResolver.getImageUrl(message.ixid?.value)
                else -> videoUrlResolver.getThumbUrl(videoRoom)
            }
        // Video duration is stored in milliseconds, so 1500 becomes 1.5 seconds. A missing video
        // gives Duration.ZERO, and a blank transcript becomes null.
        return MediaMessage(
            mxid = message.mxid,
            sender = user,
            timestamp = Instant.ofEpochSecond(message.createdAt),
            duration = videoRoom?.duration?.let(Duration::ofMillis) ?: Duration.ZERO,
            thumbnailUrl = imageUrl,
            transcript = transcriptContent?.takeIf { it.isNotBlank() },
            contentOverrideType = message.contentOverrideType,
            vxid = message.vxid,
            replies = replies,
        )
    }

    /**
     * flatMapLatest cancels the previous replies flow whenever the head message emits again, so
     * only the newest head version is paired with reply updates.
     */
    fun getRepliesSectionFor(mxid: MessageXid): Flow<List<MessageSection>> =
        messageRoomDao.getByWithTranscriptFlow(mxid).flatMapLatest { currentMessageWithTranscript ->
            // Message was deleted - emit an empty list
            if (currentMessageWithTranscript == null) {
                return@flatMapLatest flowOf(emptyList())
            }
            // The replies flow is built for this one mxid, so each emission holds only direct
            // replies to it.
            messageRoomDao
                .getRepliesForMessagesWithTranscriptsFlow(messageXids = listOf(mxid))
                .map { repliesWithTranscripts ->
                    val currentMessage =
                        listOf(currentMessageWithTranscript).toConversationMessages(includeReplies = false).firstOrNull()
                    val replies = repliesWithTranscripts.toConversationMessages(includeReplies = false)

                    // Guard against message being deleted during processing
                    if (currentMessage == null) {
                        // Returns no sections at all, rather than a reply section with no head
                        // message.
                        return@map emptyList()
                    }

                    // A message with no replies produces only its own untitled section.
                    if (replies.isEmpty()) {
                        listOf(
                            MessageSection(title = null, messages = listOf(currentMessage)),
                        )
                    } else {
                        // The reply count is used both as the format argument and as the plural
                        // quantity, so 3 replies select the plural form and insert 3. Replies are
                        // ordered oldest first.
                        listOf(
                            MessageSection(
                                title = null,
                                messages = listOf(currentMessage),
                            ),
                            MessageSection(
                                title =
                                    UIText(
                                        R.plurals.conversation_message_item_reply,
                                        replies.size,
                                        quantity = replies.size,
                                    ),
                                messages = replies.sortedBy { it.timestamp },
                                color = DesignKitColor.blue,
                                showDividerLine = true,
                            ),
                        )
                    }
                }
        }

    private fun groupMessagesByDate(messages: List<ConversationMessage>): List<MessageSection> {
        // An empty input returns no sections, not a section with no messages.
        if (messages.isEmpty()) return emptyList()

        // Today and each message's date use the same system default zone, so a day boundary is
        // local midnight.
        val today = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate()
        val yesterday = today.minusDays(1)

        // Group by day, ordering the days by their earliest message (oldest first)
        val messagesByDay =
            messages.groupBy { message ->
                message.timestamp.atZone(ZoneId.systemDefault()).toLocalDate()
            }
                .entries
                .sortedBy { entry -> entry.value.minOf { it.timestamp } }

        // Days are ordered by their earliest message, oldest day first. Every day section gets the
        // same secondary text accent color.
        return messagesByDay.map { (date, messages) ->
            val dayAccentColor = DarkTheme.secondaryText
            // Titles are chosen in order. Today and yesterday get fixed strings. Any other date in
            // the current calendar year drops the year. Earlier years include it, so a message
            // from late in the previous year shows its year even if it is only days old. Month
            // names follow the default locale.
            val title =
                when {
                    date == today -> UIText(R.string.today)
                    date == yesterday -> UIText(R.string.yesterday)
                    date.year == today.year -> {
                        // Same year - show "Jan 15"
                        val formatter = DateTimeFormatter.ofPattern("MMM d")
                        UIText(date.format(formatter))
                    }
                    else -> {
                        // Different year - show "Jan 15, 2023"
                        val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
                        UIText(date.format(formatter))
                    }
                }

            // Messages within a day are sorted oldest first, whatever order the DAO returned them
            // in.
            MessageSection(
                title = title,
                messages = messages.sortedBy { it.timestamp },
                color = dayAccentColor,
            )
        }
    }
}
