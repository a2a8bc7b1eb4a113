/*
 * Builds the data behind an AI activity screen for one conversation. It turns the conversation's
 * storyline messages into three date-sectioned lists: conversation messages, action item groups
 * and mentions. It also streams an AI recap as card states and forwards watched, unwatched, mute
 * and summary-refresh requests to repositories. getAiActivityCenterTabs re-runs processTabsData on
 * every emission of the DAO flow; that method loads creators in one batch, wraps each message in
 * ProcessedMessage, then feeds the same list to three builders and groupByDate.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.aiActivityCenter.R
import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.Cid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.MessageWithContent
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.proMembership.data.MessageRecapDTO
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.designsystem.common.UIText
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCasesIntf
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * userAvatarBuilder and userTitleBuilder are internal rather than private, so code in the same
 * module that is handed this instance, like TranscriptDetailsFlow, can reach them.
 */
class AiActivityCenterUseCases(
    private val conversationDao: ConversationDao,
    private val messageRoomDao: MessageRoomDao,
    internal val userAvatarBuilder: UserAvatarBuilder,
    private val videoUrlResolver: VideoUrlResolver,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val userDao: UserDao,
    private val videoDao: VideoDao,
    private val summaryRepository: SummaryRepository,
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    internal val userTitleBuilder: UserTitleBuilder,
    private val messageRepository: DataLayerMessageRepositoryIntf,
    private val playbackAppFeatures: PlaybackAppFeatures,
    private val conversationTypeResolver: ConversationTypeResolver,
    private val subscriptionTierUseCases: SubscriptionTierUseCasesIntf,
) : LogProducer {
    suspend fun getTitle(cid: Cid) =
        conversationTitleBuilder.build(cid.value, false)

    fun unreadMessages(cid: Cid): Flow<List<MessageXid>> {
        return messageRoomDao.getUnreadMXidsFlow(cid)
    }

    /**
     * Marks the message as completed and not skipped. A failure is only logged with the message
     * id, so the caller gets no signal that the update did not happen.
     */
    suspend fun markMessageAsWatched(messageXid: MessageXid) {
        try {
            messageRepository.markAsWatched(
                messageXid = messageXid.value,
                skipped = false,
                isPlaybackCompleted = true,
            )
        } catch (ex: Exception) {
            log.error("Failed to mark message as watched: ${messageXid.value}")
        }
    }

    suspend fun markMessageAsUnwatched(messageXid: MessageXid) {
        try {
            messageRepository.markAsUnwatched(messageXid.value)
        } catch (ex: Exception) {
            log.error("Failed to mark message as unwatched: ${messageXid.value}")
        }
    }

    /**
     * Unlike the single-message methods above, exceptions from the repository are not caught here
     * and reach the caller.
     */
    suspend fun markAllAsWatched(cid: Cid) {
        messageRepository.markAllAsWatched(cid.value)
    }

    /**
     * Each new list from the DAO rebuilds all three tabs from scratch. The DAO flow decides how
     * often this runs.
     */
    fun getAiActivityCenterTabs(conversationId: Cid): Flow<AiActivityCenterTabs> =
        conversationDao.getStorylineMessagesWithContent(cid = conversationId)
            .map { messagesWithContent ->
                processTabsData(
                    conversationId = conversationId,
                    messagesWithContent = messagesWithContent,
                )
            }

    /**
     * Only media messages carry a vxid, so notes and media messages with a null vxid are dropped.
     * For example, two notes plus one media message without a vxid give an empty list, and the
     * repository is not called at all.
     */
    suspend fun refreshAllPolos(messages: List<AiActivityCenterConversationMessage>) {
        val vxids = messages
            .filterIsInstance<AiActivityCenterMediaMessage>()
            .mapNotNull { it.vxid }

        if (vxids.isNotEmpty()) {
            summaryRepository.refreshSummaries(vxids = vxids)
        }
    }

    fun observeMuteState(): Flow<Boolean> = playbackAppFeatures.isMuted()

    suspend fun toggleMute() {
        playbackAppFeatures.toggleMute(
            muteReferrer = AnalyticSchema.Properties.MuteReferrer.AI_ACTIVITY_CENTER,
        )
    }

    /**
     * A cold flow, so each collector triggers a fresh recap request. It emits Loading first, then
     * Error, Empty or Content.
     */
    fun fetchAiRecap(conversationId: Cid): Flow<AiRecapCardState> =
        flow {
            emit(AiRecapCardState.Loading)

            try {
                val result = proMembershipRepository.getAiRecap(cid = conversationId)
                // getAiRecap reports failure inside the Result rather than by throwing. The log
                // line carries only the class name of the error's cause, and the UI gets the error
                // message or an empty string.
                val error = result.exceptionOrNull()

                if (error != null) {
                    log.error(
                        "Failed to fetch AI recap = ${error.cause?.let { "${it::class.simpleName}" }}",
                    )
                    emit(AiRecapCardState.Error(message = error.message.orEmpty()))
                    return@flow
                }

                val response = result.getOrThrow()
                // An empty point list ends the flow before any local database lookup is made.
                if (response.catchupSummaryPoints.isEmpty()) {
                    emit(AiRecapCardState.Empty)
                    return@flow
                }

                // Points whose message is missing locally or has no creator are dropped. A
                // non-empty response can therefore still end as Empty below, for example three
                // points that all reference unknown messages.
                val items = response.catchupSummaryPoints.mapNotNull { point ->
                    mapToRecapItem(messageRecap = point)
                }

                // Takes only the current value of the conversation flow. When no row exists, the
                // card falls back to ONE_ON_ONE. isWatched is always false for a freshly fetched
                // recap.
                val conversationRoom = conversationDao.getBy(cid = conversationId).first()
                val conversationType =
                    conversationRoom?.let { conversationTypeResolver.resolve(conversation = it) }
                        ?: ConversationType.ONE_ON_ONE

                if (items.isEmpty()) {
                    emit(AiRecapCardState.Empty)
                } else {
                    emit(AiRecapCardState.Content(summaries = items, isWatched = false, conversationType = conversationType))
                }
            } catch (ex: Exception) {
                // Also catches exceptions from the DAO lookups and from mapToRecapItem, turning
                // any of them into an Error state instead of failing the flow.
                log.error("Unexpected error fetching AI recap", ex)
                emit(AiRecapCardState.Error(message = ex.message.orEmpty()))
            }
        }

    /**
     * Wraps the DAO stream and passes this instance so the wrapper can use these use cases while
     * mapping.
     */
    fun getTranscriptDetailsFlow(messageXid: MessageXid): Flow<TranscriptDetails?> =
        TranscriptDetailsFlow(
            source = messageRoomDao.getMessageDetailsWithTranscript(messageXid = messageXid),
            useCases = this,
        )

    /**
     * One storyline message joined with its text content, action items, mentions and resolved
     * sender avatar. It is built once per message so the three tab builders share the same avatar
     * without looking the user up again.
     */
    data class ProcessedMessage(
        val message: MessageRoom,
        val transcriptContent: String?,
        val summaryContent: String?,
        val actionItems: List<MessageActionItemRoom>,
        val avatarUser: AvatarUser,
        val mentions: List<MessageMentionRoom>,
    )

    private suspend fun processTabsData(
        conversationId: Cid,
        messagesWithContent: List<MessageWithContent>,
    ): AiActivityCenterTabs {
        // The xid is read before the empty check so that even an empty result still carries the
        // conversation's xid.
        val conversationXid = conversationDao.getXidBy(cid = conversationId)

        if (messagesWithContent.isEmpty()) {
            return AiActivityCenterTabs(
                xid = conversationXid,
                conversationMessages = emptyList(),
                actionItemGroups = emptyList(),
                mentions = emptyList(),
            )
        }

        // Collects distinct creator ids so users are loaded with one batch query instead of one
        // query per message.
        val creatorUids = messagesWithContent
            .mapNotNull { it.message.creatorUid }
            .toSet()

        // Keyed by UserId so lookups with a message's creatorUid match. A creator the DAO does not
        // return, or a message without a creator, leads to userAvatarBuilder.build being called
        // with null.
        val users = userDao.allById(creatorUids.toList())
            .associateBy { UserId(it.userId) }

        val processedMessages = messagesWithContent.map { item ->
            val user = item.message.creatorUid?.let { users[it] }
            ProcessedMessage(
                message = item.message,
                transcriptContent = item.transcriptContent,
                summaryContent = item.summaryContent,
                actionItems = item.actionItems,
                avatarUser = userAvatarBuilder.build(user),
                mentions = item.mentions,
            )
        }

        // The builders keep input order; groupByDate below does all the sorting. The same message
        // can show up in several tabs, for example a media message with both action items and
        // mentions.
        val conversationMessages = buildConversationMessages(processedMessages)
        val actionItemGroups = buildActionItemGroups(processedMessages)
        val mentions = buildMentions(processedMessages)

        return AiActivityCenterTabs(
            xid = conversationXid,
            conversationMessages = groupByDate(conversationMessages, { it.timestamp }, ::AiActivityCenterMessageSection),
            actionItemGroups = groupByDate(actionItemGroups, { it.timestamp }, ::AiActivityCenterActionItemSection),
            mentions = groupByDate(mentions, { it.timestamp }, ::AiActivityCenterMentionSection),
        )
    }

    /**
     * Returns null when the referenced message is not in the local database or has no creator. The
     * duration is zero when the message has no vxid or no video row is found, and the sender name
     * becomes an empty string when the title builder returns null.
     */
    private suspend fun mapToRecapItem(messageRecap: MessageRecapDTO): AiActivityCenterConversationRecapItem? {
        val msg = messageRoomDao.getByXid(xid = messageRecap.messageId).first() ?: return null
        val creatorUid = msg.creatorUid ?: return null
        val displayName = userTitleBuilder.getShortTitle(userId = creatorUid.value)
        val msgVideoXid = msg.vxid
        val durationMillis = msgVideoXid?.let { videoDao.getBy(vxid = it)?.duration } ?: 0L
        return AiActivityCenterConversationRecapItem(
            messageXid = MessageXid(messageRecap.messageId),
            senderFirstName = displayName.orEmpty(),
            videoDuration = Duration.ofMillis(durationMillis),
            summary = messageRecap.summary,
        )
    }

    // Groups items by local calendar day, newest day first, with "Today"/"Yesterday"/date titles.
    private inline fun <T, S> groupByDate(
        items: List<T>,
        crossinline getTimestamp: (T) -> Instant,
        createSection: (UIText, List<T>) -> S,
    ): List<S> {
        if (items.isEmpty()) return emptyList()

        // Uses the device's default time zone, so day boundaries follow local midnight. "Today" is
        // computed once per call, so titles only refresh when the source flow emits again.
        val today = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate()
        val yesterday = today.minusDays(1)

        val grouped = items.groupBy { item ->
            getTimestamp(item).atZone(ZoneId.systemDefault()).toLocalDate()
        }
        return grouped.entries
            .sortedByDescending { it.key }
            .map { (date, sectionItems) ->
                val title = when {
                    date == today -> UIText(R.string.today)
                    date == yesterday -> UIText(R.string.yesterday)
                    // Days in the current year show only month and day. Days from earlier years
                    // also show the year so they stay unambiguous.
                    date.year == today.year -> UIText(date.format(DateTimeFormatter.ofPattern("MMM d")))
                    else -> UIText(date.format(DateTimeFormatter.ofPattern("MMM d, yyyy")))
                }
                // Sections come newest day first, and items within a section newest first.
                // sortedByDescending is stable, so items with equal timestamps keep their input
                // order.
                createSection(title, sectionItems.sortedByDescending { getTimestamp(it) })
            }
    }

    /**
     * Note messages get their timestamp from createdAt epoch seconds, while media messages use
     * createdAtInstant. Both embed their own mentions, which also appear in the separate mentions
     * tab.
     */
    private suspend fun buildConversationMessages(processedMessages: List<ProcessedMessage>): List<AiActivityCenterConversationMessage> {
        return processedMessages.map { processed ->
            if (processed.message.isNotePolo) {
                AiActivityCenterNoteMessage(
                    mxid = processed.message.mxid,
                    sender = processed.avatarUser,
                    timestamp = Instant.ofEpochSecond(processed.message.createdAt),
                    text = processed.message.text.orEmpty(),
                    actionItems = processed.actionItems.map { item ->
                        AiActivityCenterActionItem(
                            id = item.id,
                            text = item.text,
                        )
                    },
                    mentions = buildMentions(processed = processed),
                )
            } else {
                buildMediaMessage(processed = processed)
            }
        }
    }

    /**
     * Only messages with at least one action item form a group, and each group carries the
     * message's read state so unread items can be shown.
     */
    private fun buildActionItemGroups(processedMessages: List<ProcessedMessage>) =
        processedMessages
            .filter { it.actionItems.isNotEmpty() }
            .map { processed ->
                AiActivityCenterActionItemGroup(
                    messageXid = processed.message.mxid,
                    sender = processed.avatarUser,
                    timestamp = Instant.ofEpochSecond(processed.message.createdAt),
                    actionItems = processed.actionItems.map { item ->
                        AiActivityCenterActionItem(
                            id = item.id,
                            text = item.text,
                        )
                    },
                    isRead = processed.message.isRead,
                )
            }

    /**
     * Flattens the per-message mentions into one list. A message with three mentions therefore
     * contributes three entries, all sharing the same sender and timestamp.
     */
    private fun buildMentions(processedMessages: List<ProcessedMessage>) =
        processedMessages
            .filter { it.mentions.isNotEmpty() }
            .flatMap { buildMentions(it) }

    /**
     * Every mention takes the sender, creation time and read state of its parent message, not
     * values of its own.
     */
    private fun buildMentions(processed: ProcessedMessage) =
        processed.mentions
            .map { mention ->
                AiActivityCenterMention(
                    mentionId = mention.mentionId,
                    messageXid = mention.messageXid,
                    sender = processed.avatarUser,
                    timestamp = Instant.ofEpochSecond(processed.message.createdAt),
                    mentionText = mention.mentionText,
                    context = mention.context,
                    isRead = processed.message.isRead,
                )
            }

    /**
     * The video row is loaded once and used both for the thumbnail and the duration. A missing row
     * gives a null thumbnail lookup input and a zero duration.
     */
    private suspend fun buildMediaMessage(processed: ProcessedMessage): AiActivityCenterMediaMessage {
        val videoRoom = processed.message.vxid?.let { videoDao.getBy(vxid = it) }
        val swipeableMediaUrl: String? =
            if (processed.message.contentOverrideType == MessageContentOverrideType.AUDIO_ONLY) {
                processed.avatarUser.imageUrl
            } else {
                when (val ixid = processed.message.ixid) {
                    null -> videoUrlResolver.getThumbUrl(videoRoom)
                    else -> videoUrlResolver.getImageUrl(imageXid = ixid.value)
                }
            }
        return AiActivityCenterMediaMessage(
            mxid = processed.message.mxid,
            sender = processed.avatarUser,
            timestamp = processed.message.createdAtInstant,
            duration = videoRoom?.let { Duration.ofMillis(it.duration) } ?: Duration.ZERO,
            thumbnailUrl = swipeableMediaUrl,
            summary = processed.summaryContent,
            transcript = processed.transcriptContent,
            contentOverrideType = processed.message.contentOverrideType,
            vxid = processed.message.vxid,
            isRead = processed.message.isRead,
            actionItems = processed.actionItems.map { item ->
                AiActivityCenterActionItem(
                    id = item.id,
                    text = item.text,
                )
            },
            mentions = buildMentions(processed = processed),
        )
    }
}
