/*
 * Builds the reactive data behind the what-to-watch screen: a conversation header, the list of
 * unwatched previewable messages with their transcripts or notes, and a full-transcript view for
 * one message, plus commands that mark messages watched or delete conversations. Reads return
 * Kotlin Flows that combine repository flows with playback mute state and feature flags.
 * Per-message flows are rebuilt with transformLatest, so a new message list or message record
 * cancels the inner flows built for the previous one. The test bot conversation short-circuits to
 * empty lists, and messages split into a transcript path and a note path depending on whether they
 * carry text.
 */
package com.prisator.home_screen.whattowatch.domain

import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.common.getDataOrNull
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.MessageImageUrlResolver
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.conversation.domain.FamilyGroupDeleter
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.messageActionItem.MessageActionItemDao
import co.prisator.datalayer.messageActionItem.MessageActionItemRoom
import co.prisator.datalayer.transcript.domain.FullTranscript
import co.prisator.datalayer.transcript.domain.MessagePreviewRoom
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.domain.VideoRepositoryIntf
import co.prisator.designsystem.R
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Keeps no mutable state of its own; every result comes from the injected repositories, builders
 * and feature flags.
 */
class WhatToWatchUseCases(
    private val conversationRepository: ConversationRepository,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val summaryRepository: SummaryRepository,
    private val transcriptRepository: TranscriptRepository,
    private val userTitleBuilder: UserTitleBuilder,
    private val messageImageUrlResolver: MessageImageUrlResolver,
    private val videoRepository: VideoRepositoryIntf,
    private val playbackAppFeatures: PlaybackAppFeatures,
    private val messageRepository: DataLayerMessageRepositoryIntf,
    private val userImageUrlBuilder: UserImageUrlBuilder,
    private val conversationTypeResolver: ConversationTypeResolver,
    private val testBotDataSource: TestBotDataSource,
    private val familyGroupDeleter: FamilyGroupDeleter,
    private val actionItemDao: MessageActionItemDao,
    private val featureManager: HomeScreenFeatureManager,
) : LogProducer {

    fun getTestBotConversationId(): ConversationId = testBotDataSource.getTestBotConversationId()

    /**
     * With forceFamily the conversation is never read and the header only follows the mute state.
     * Otherwise the header is rebuilt whenever the conversation or the mute state emits.
     */
    fun loadHeader(conversationId: Long, forceFamily: Boolean = false): Flow<WhatToWatchHeaderInfo> =
        if (forceFamily) {
            playbackAppFeatures.isMuted()
                .map { isMuted -> WhatToWatchHeaderInfo.Family(isMuted) }
        } else {
            // filterNotNull means a missing conversation produces no header at all rather than an
            // empty one. A conversation with a null xid falls back to the fixed "PoloBot" id.
            // distinctUntilChanged drops a header equal to the one just emitted.
            combine(
                flow = conversationRepository.getById(conversationId).filterNotNull(),
                flow2 = playbackAppFeatures.isMuted(),
            ) { conversation, isMuted ->
                WhatToWatchHeaderInfo(
                    title = conversationTitleBuilder.build(conversation, false).orEmpty(),
                    conversationXid = ConversationXid(conversation.xid ?: "PoloBot"),
                    unwatchedPolos = conversation.unreadMessageCount,
                    isMuted = isMuted,
                    isLoading = false,
                    forceFamilyGroup = false,
                    isGroupConversation = conversation.isGroup,
                    isFavorite = conversation.isFavorited,
                    conversationType = conversationTypeResolver.resolve(conversation),
                )
            }.distinctUntilChanged()
        }

    fun getUnwatchedMessages(conversationId: Long): Flow<List<MessageXid>> {
        // The test bot emits one empty list and never queries the transcript repository.
        if (testBotDataSource.isTestBot(conversationId)) return flowOf(emptyList())

        // Each preview is reduced to its xid, keeping the repository's order.
        return transcriptRepository.previewableMessages(ConversationId(conversationId))
            .map { messages -> messages.map { it.xid } }
    }

    fun getUnwatchedMessageTranscripts(
        conversationId: Long,
        state: TranscriptAppFeatures.State,
    ): Flow<List<WhatToWatchMessageContent>> {
        if (testBotDataSource.isTestBot(conversationId)) {
            return flowOf(emptyList())
        }

        // transformLatest cancels the combine built for the previous message list as soon as a new
        // list arrives, so only the latest set of per-message flows stays active.
        return transcriptRepository.previewableMessages(
            conversationId = ConversationId(conversationId),
        ).transformLatest { messages ->
            val content: Flow<List<WhatToWatchMessageContent>> =
                if (messages.isEmpty()) {
                    // combine over an empty collection of flows completes without emitting, so
                    // this branch is what gives the UI an empty list when nothing is unwatched.
                    flowOf(emptyList())
                } else {
                    // The combined list appears only after every per-message flow has emitted at
                    // least once, keeps the order of messages, and is re-emitted whenever any
                    // single message's flow changes.
                    combine(
                        messages.map { message ->
                            when {
                                // Only a message with neither text nor secondReplyText takes the
                                // transcript path. For example, text null and secondReplyText "hi"
                                // becomes a note showing "hi".
                                message.text == null && message.secondReplyText == null ->
                                    transcribedMessageFlow(
                                        message = message,
                                        transcriptAppFeaturesState = state,
                                    )
                                else -> noteFlow(message = message)
                            }
                        },
                    ) { it.toList() }
                }
            // emitAll keeps forwarding this list's updates until transformLatest cancels it for
            // the next list.
            emitAll(content)
        }
    }

    /**
     * With the flag off a single empty list is emitted, so the combine in transcribedMessageFlow
     * still receives a value and is not held back.
     */
    private fun actionItems(messageXid: MessageXid): Flow<List<MessageActionItemRoom>> =
        if (featureManager.isActionItemsEnabled) actionItemDao.actionItems(messageXid) else flowOf(emptyList())

    /**
     * All five sources must emit once before the first item appears; after that any change in
     * summary, transcript, image, mute state or action items rebuilds the item.
     */
    private suspend fun transcribedMessageFlow(
        message: MessagePreviewRoom,
        transcriptAppFeaturesState: TranscriptAppFeatures.State,
    ): Flow<WhatToWatchMessageContent> = combine(
        getTranscriptSummary(
            videoXid = message.videoXid?.value,
            transcriptAppFeaturesState = transcriptAppFeaturesState,
        ),
        getFullTranscript(videoXid = message.videoXid?.value),
        messageImageUrlResolver.getImageUrlForMessage(
            videoXid = message.videoXid,
            imageXid = message.imageXid,
        ),
        playbackAppFeatures.getMuteState(),
        actionItems(messageXid = message.xid),
    ) { summary, fullTranscript, imageUrl, muteState, actionItems ->
        val authorId = message.creatorId ?: -1L

        // The resolved message image, taken from the video or image xid, is used as the avatar
        // with avatarId 0 and the default head placeholder.
        val userAvatarImageUrl = ImageUrl(
            placeHolder = R.drawable.avatar_head,
            url = imageUrl,
            avatarId = 0,
        )

        // A message without creatorId asks for the title of id -1.
        val author = userTitleBuilder.getTitle(authorId)
        val messageDate = message.createdAt

        // Only an explicit Loading counts as pending; a null source, meaning no video or an upsell
        // state, is treated as finished. Summary null and transcript Loaded therefore gives Loaded
        // with no summary.
        if (summary is LoadData.Loading || fullTranscript is LoadData.Loading) {
            WhatToWatchMessageContent.Loading(
                messageXid = message.xid,
                messageImage = userAvatarImageUrl,
                userName = author.orEmpty(),
                createdAt = messageDate,
            )
        } else {
            // Newlines in the transcript become spaces, a missing duration becomes 0, and action
            // items are reduced to their text.
            WhatToWatchMessageContent.Loaded(
                messageXid = message.xid,
                messageImage = userAvatarImageUrl,
                userName = author.orEmpty(),
                createdAt = messageDate,
                fullTranscript = fullTranscript?.getDataOrNull()?.content?.replace("\n", " "),
                summary = summary?.getDataOrNull(),
                note = null,
                videoDuration = message.duration ?: 0L,
                muteState = muteState,
                actionItems = actionItems.map { it.text },
            )
        }
    }

    /**
     * Emits exactly one Loaded value and completes; inside the outer combine that value stays
     * current for the note. Notes carry no image URL, a zero duration and Disabled mute state.
     */
    private fun noteFlow(message: MessagePreviewRoom): Flow<WhatToWatchMessageContent> = flow {
        emit(
            WhatToWatchMessageContent.Loaded(
                messageXid = message.xid,
                messageImage = ImageUrl(
                    placeHolder = R.drawable.avatar_head,
                    url = null,
                    avatarId = 0,
                ),
                userName = userTitleBuilder.getTitle(message.creatorId ?: -1L).orEmpty(),
                createdAt = message.createdAt,
                fullTranscript = null,
                summary = null,
                note = message.text ?: message.secondReplyText,
                videoDuration = 0L,
                muteState = PlaybackMuteState.Disabled,
            ),
        )
    }

    /**
     * Re-evaluates whenever the stored message changes; a message that is absent yields Empty, and
     * a new record cancels the previous combine through transformLatest.
     */
    fun getWhatToWatchFullTranscriptState(messageXid: MessageXid): Flow<WhatToWatchFullTranscriptState> =
        messageRepository.getByXid(messageXid.value)
            .transformLatest { messageRoom ->
                val state: Flow<WhatToWatchFullTranscriptState> =
                    if (messageRoom == null) flowOf(WhatToWatchFullTranscriptState.Empty) else {
                        // A null videoXid gives a null transcript flow and asks the video
                        // repository for an empty id. The state is rebuilt whenever either the
                        // transcript or the video record emits.
                        getFullTranscript(messageRoom.videoXid).combine(
                            videoRepository.getBy(messageRoom.videoXid ?: ""),
                        ) { transcript, cloudVideoRoom ->
                            val authorId = messageRoom.creatorId ?: 0L
                            // Here a missing creator becomes 0, not -1 as in the list path, and a
                            // missing profile URL becomes an empty string; the id is also
                            // converted with toInt for avatarId.
                            val profileImageUrl = userImageUrlBuilder.build(authorId) ?: ""
                            // isTranscribedContent is true whenever the transcript flow emitted
                            // any non-null value, which includes Loading, so it reflects the
                            // presence of a video xid rather than a finished transcript.
                            WhatToWatchFullTranscriptState.Loaded(
                                messageXid = messageXid,
                                transcript = transcript?.getDataOrNull()?.content,
                                userImage = ImageUrl(
                                    placeHolder = com.prisator.home_screen.R.drawable.avatar_head,
                                    url = profileImageUrl,
                                    avatarId = authorId.toInt(),
                                ),
                                userName = userTitleBuilder.getShortTitle(authorId).orEmpty(),
                                createdAt = messageRoom.createdAt,
                                bottomControlViewEntity = WhatToWatchBottomControlViewEntity(
                                    messageXid = messageXid,
                                    videoDuration = cloudVideoRoom?.duration ?: 0L,
                                    isTranscribedContent = transcript != null,
                                ),
                            )
                        }
                    }
                emitAll(state)
            }

    private fun getTranscriptSummary(
        videoXid: String?,
        transcriptAppFeaturesState: TranscriptAppFeatures.State,
    ): Flow<LoadData<String>?> =
        if (videoXid == null || transcriptAppFeaturesState is TranscriptAppFeatures.State.Upsell) {
            flowOf<LoadData<String>?>(null)
        } else {
            summaryRepository.load(videoXid = VideoXid(videoXid))
        }

    private fun getFullTranscript(videoXid: String?): Flow<LoadData<FullTranscript>?> =
        videoXid?.let {
            // The request is logged only while the verbose logging cleanup flag is off.
            if (!featureManager.isVerboseLoggingCleanupEnabled) {
                log.info("Requesting full transcript for videoXid: $videoXid")
            }
            // A null videoXid skips both the log and the repository and emits a single null.
            transcriptRepository.load(videoXid = VideoXid(videoXid))
        } ?: flowOf(null)

    /**
     * Delegates to the message repository for every message in the conversation.
     */
    suspend fun markAllPolosAsWatched(conversationId: Long) {
        messageRepository.markAllAsWatched(conversationId)
    }

    suspend fun markMessageAsWatched(messageXid: MessageXid) {
        // Marks one message watched by its xid string, passing the flags the repository expects.
        messageRepository.markAsWatched(messageXid.value, true, true)
    }

    suspend fun deleteTestBotConversation() {
        // Deletes the conversation whose id the test bot data source reports, so it is not tied to
        // any conversation shown.
        conversationRepository.delete(testBotDataSource.getTestBotConversationId(), true)
    }

    /**
     * Not suspending; the deletion is left entirely to FamilyGroupDeleter.
     */
    fun deleteFamilyGroup() {
        familyGroupDeleter.deleteFamilyGroup()
    }
}
