/*
 * Turns a conversation's stored state into flows for a what-to-watch screen: a header summary, one
 * transcript card per unwatched message, and a single message's full-transcript view. Each public
 * flow is built from repository flows with combine, so any source emitting produces a fresh value.
 * transformLatest restarts the per-message work whenever the message list or message record
 * changes, dropping the work for the old value. Two suspend methods write watched flags back
 * through the message repository.
 */
package com.prisator.whattowatch

import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.datalayer.common.MessageXid
import co.prisator.datalayer.common.VideoXid
import co.prisator.datalayer.common.getDataOrNull
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.MessageImageUrlResolver
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.message.domain.DataLayerMessageRepositoryIntf
import co.prisator.datalayer.transcript.domain.FullTranscript
import co.prisator.datalayer.transcript.domain.FullTranscriptRepository
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.domain.VideoRepositoryIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds no mutable state of its own; every result comes from the injected repositories, DAOs and
 * builders.
 */
class WhatToWatchSummaryUseCases(
    private val conversationRepository: ConversationRepository,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val conversationImageUrlResolver: ConversationImageUrlResolverIntf,
    private val summaryRepository: SummaryRepository,
    private val fullTranscriptRepository: FullTranscriptRepository,
    private val userTitleBuilder: UserTitleBuilder,
    private val messageImageUrlResolver: MessageImageUrlResolver,
    private val messageRoomDao: MessageRoomDao,
    private val userRoomDao: UserRoomDao,
    private val videoRepository: VideoRepositoryIntf,
    private val playbackAppFeatures: PlaybackAppFeatures,
    private val messageRepository: DataLayerMessageRepositoryIntf,
    private val userImageUrlBuilder: UserImageUrlBuilder
) {
    fun getUnwatchedSummary(conversationId: Long): Flow<UnwatchedSummary> {
        // combine waits until all three flows have emitted once, and conversationImageUrl drops
        // null rooms, so no summary appears while the conversation is missing, even though the
        // title flow emits "" then.
        return combine(
            conversationTitle(conversationId),
            conversationImageUrl(conversationId),
            unwatchedPolos(conversationId)
        ) { title, imageUrl, numUnwatchedPolos -> UnwatchedSummary(imageUrl, title, numUnwatchedPolos) }
    }

    /**
     * Emits for every room update, including null, so the title never blocks the combined summary
     * on its own.
     */
    private fun conversationTitle(conversationId: Long): Flow<String> {
        return conversationRepository.getById(conversationId).map { conversationRoom ->
            if (conversationRoom == null) {
                return@map ""
            }

            conversationTitleBuilder.build(conversationRoom, asSelf = false).orEmpty()
        }
    }

    /**
     * Null rooms are filtered out rather than mapped, so this flow stays silent until the
     * conversation exists.
     */
    private fun conversationImageUrl(conversationId: Long): Flow<ImageUrl> {
        return conversationRepository.getById(conversationId).filterNotNull().map { conversationRoom ->
            // The second parameter keeps its default value
            conversationImageUrlResolver.resolve(conversationRoom, allowDefault = true)
        }
    }

    /**
     * Counts come from the room's unreadMessageCount, with 0 when the room is absent, so a missing
     * conversation reads as nothing to watch.
     */
    fun unwatchedPolos(conversationId: Long): Flow<Int> {
        return conversationRepository.getById(conversationId).map { conversationRoom ->
            conversationRoom?.unreadMessageCount ?: 0
        }
    }

    /**
     * Filters out null rooms, so collectors only see a conversation once it exists.
     */
    fun conversation(conversationId: Long): Flow<ConversationRoom> = conversationRepository.getById(conversationId).filterNotNull()

    /**
     * Each emitted message list is turned into one inner combine over per-message flows, and
     * transformLatest cancels the previous inner combine when a new list arrives.
     */
    fun getUnwatchedMessageTranscripts(conversationId: Long): Flow<List<UnwatchedMessageTranscript>> {
        return conversationRepository.getAllUnwatchedMessages(conversationId).transformLatest { messageRooms ->
            if (messageRooms.isEmpty()) {
                // combine over an empty list of flows emits nothing, so an empty list is emitted
                // here or collectors would never see the empty state.
                emit(emptyList())
                return@transformLatest
            }

            // The outer combine emits only after every message's flows have each emitted once, so
            // one slow source holds back the whole list; its arrays follow the order of
            // messageRooms.
            emitAll(
                combine(messageRooms.map { messageRoom ->
                    combine(
                        getTranscriptSummary(messageRoom),
                        getFullTranscript(messageRoom),
                        messageImageUrlResolver.getImageUrlForMessage(messageRoom),
                        videoRepository.getBy(VideoXid(messageRoom.videoXid.orEmpty())),
                        playbackAppFeatures.getMuteState()
                    ) { transcriptSummary, fullTranscript, avatarImageUrl, videoRoom, muteState ->
                        UnwatchedMessageTranscript(
                            messageXid = MessageXid(messageRoom.xid),
                            avatarImageUrl = ImageUrl(
                                localResId = co.prisator.designsystem.R.drawable.avatar_head,
                                urlString = avatarImageUrl,
                                stableHash = 0
                            ),
                            userTitle = userTitleBuilder.getTitle(messageRoom.creatorId ?: -1L),
                            createdAt = messageRoom.createdAt,
                            fullTranscript = fullTranscript?.content?.replace("\n", " "),
                            transcriptSummary = transcriptSummary,
                            duration = videoRoom?.duration ?: 0,
                            muteState = muteState
                        )
                    }
                }) { it.toList() }
            )
        }
    }

    /**
     * Messages without a videoXid get a single null instead of a repository load; for loads,
     * results with no data also map to null.
     */
    private fun getFullTranscript(messageRoom: MessageRoom): Flow<FullTranscript?> {
        return messageRoom.videoXid?.let { videoXid -> fullTranscriptRepository.load(VideoXid(videoXid)).map { it.getDataOrNull() } } ?: flowOf(null)
    }

    /**
     * The sender's short name is looked up once, when the flow is built; a later change to that
     * user's name is only picked up when transformLatest rebuilds for a new message list.
     */
    private suspend fun getTranscriptSummary(messageRoom: MessageRoom): Flow<String?> {
        val videoXid = messageRoom.videoXid ?: return flowOf(null)
        // Without a resolvable original sender name there is no summary request, and the flow
        // yields null.
        val originalSenderFirstName = getOriginalSenderShortName(videoXid) ?: return flowOf(null)
        return summaryRepository.load(originalSenderFirstName, VideoXid(videoXid)).map { it.getDataOrNull() }
    }

    /**
     * Rebuilds whenever the message record changes; a missing message gives Empty rather than no
     * emission.
     */
    fun getWhatToWatchFullTranscriptState(messageXid: MessageXid): Flow<WhatToWatchFullTranscriptState> {
        return messageRepository.getByXid(messageXid).transformLatest {
            if (it == null) {
                emit(WhatToWatchFullTranscriptState.Empty)
                return@transformLatest
            }

            emitAll(
                combine(
                    getFullTranscript(it),
                    videoRepository.getBy(VideoXid(it.videoXid.orEmpty())),
                    playbackAppFeatures.getMuteState()
                ) { fullTranscript, videoRoom, muteState ->
                    val userId = it.creatorId ?: 0L
                    // Unlike the list cards, the transcript text keeps its line breaks here.
                    WhatToWatchFullTranscriptState.Loaded(
                        messageXid = messageXid,
                        fullTranscript = fullTranscript?.content,
                        avatarImageUrl = ImageUrl(com.prisator.home_screen.R.drawable.avatar_head, userImageUrlBuilder.build(userId).orEmpty(), userId.toInt()),
                        fullName = userTitleBuilder.getShortTitle(userId),
                        createdAt = it.createdAt,
                        whatToWatchBottomControlViewEntity = WhatToWatchBottomControlViewEntity(
                            messageXid = messageXid,
                            duration = videoRoom?.duration ?: 0,
                            muteState = muteState,
                            false
                        )
                    )
                }
            )
        }
    }

    /**
     * Resolves video, then original message's creator, then user row; a null at any step gives
     * null, which makes getTranscriptSummary emit null.
     */
    private suspend fun getOriginalSenderShortName(videoXid: String): String? {
        val msgTranscriptInfo =
            messageRoomDao.originalSenderTranscriptInfo(videoXid) ?: return null
        val creatoId = msgTranscriptInfo.creatorId ?: return null
        val userinfo = userRoomDao.getUserImageWithTitleInfo(creatoId) ?: return null
        return userTitleBuilder.getShortTitle(userinfo)
    }

    /**
     * Delegates wholly to the message repository; the returned flows reflect the change only once
     * their sources re-emit.
     */
    suspend fun markAllPolosAsWatched(conversationId: Long) {
        messageRepository.markAllAsWatched(conversationId)
    }

    /**
     * Passes true as the watched flag and allows reads pending creation, so the call can target a
     * message that may not be fully created yet.
     */
    suspend fun markMessageAsWatched(messageXid: MessageXid) {
        messageRepository.markAsWatched(messageXid, true, allowReadsPendingCreation = true)
    }
}
