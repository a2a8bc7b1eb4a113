/*
 * Turns a search query into a live list of result sections built from four message queries:
 * labels, summaries, transcripts and notes. Each query's flow is filtered for archived messages
 * according to a feature flag. The four flows are then combined, so a change in any one of them
 * rebuilds the whole section list. Each rebuild maps database rows into display items, which needs
 * suspending lookups for thumbnails and, for messages the current user sent, the recipient's
 * title. A performance trace wraps each rebuild and records how many rows each query returned.
 */
package com.prisator.home_screen.globalsearch.domain

import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.message.data.GlobalSearchItemRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.performance.PerformanceTracker
import co.prisator.performance.TraceEvent

import com.prisator.home_screen.experiments.HomeScreenFeatureManager

import java.time.Duration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GlobalSearchUseCases(
    private val messageDao: MessageRoomDao,
    private val videoUrlResolver: VideoUrlResolver,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val userTitleBuilder: UserTitleBuilder,
    private val currentUserManager: CurrentUserManager,
    private val conversationUserDao: ConversationUserDao,
    private val transcriptParser: GlobalSearchItemTranscriptParser,
    private val featureManager: HomeScreenFeatureManager,
) {

    // Archived messages are dropped unless the feature allows them in search results.
    private fun Flow<List<GlobalSearchItemRoom>>.filterArchived(): Flow<List<GlobalSearchItemRoom>> {
        // The flag is read once, when the flow is built, not on each emission, so a later change
        // does not affect a flow that already exists.
        if (featureManager.isGlobalSearchArchivedMessagesEnabled) {
            return this
        }
        return map { list -> list.filter { !it.isMessageArchived } }
    }

    fun globalSearchSections(query: String): Flow<List<GlobalSearchSection>> {
        // Only a truly empty query short-circuits without touching the DAO; a whitespace-only
        // query still runs all four queries.
        if (query.isEmpty()) {
            return flowOf(emptyList())
        }

        // combine emits nothing until every one of the four flows has emitted at least once. After
        // that, any single emission remaps all four lists.
        return combine(
            messageDao.getLabelsContaining(query).filterArchived(),
            messageDao.getSummariesContaining(query).filterArchived(),
            messageDao.getTranscriptsContaining(query).filterArchived(),
            messageDao.getNotesContaining(query).filterArchived(),
        ) { labelsArr, summariesArr, transcriptsArr, notesArr ->

            val traceItemMap = PerformanceTracker
                .trace(TraceEvent.GLOBAL_SEARCH_ITEM_MAP)
                .start()

            // Sections keep the fixed order labels, summaries, transcripts, notes, and empty ones
            // are omitted. For example, hits only in notes yield a one-element list.
            val sections = mutableListOf<GlobalSearchSection>()

            if (labelsArr.isNotEmpty()) {
                sections.add(toSection(labelsArr, query, GlobalSearchSection.SectionType.LABELS))
            }
            if (summariesArr.isNotEmpty()) {
                sections.add(toSection(summariesArr, query, GlobalSearchSection.SectionType.SUMMARIES))
            }
            if (transcriptsArr.isNotEmpty()) {
                sections.add(toSection(transcriptsArr, query, GlobalSearchSection.SectionType.TRANSCRIPTS))
            }
            if (notesArr.isNotEmpty()) {
                sections.add(toSection(notesArr, query, GlobalSearchSection.SectionType.NOTES))
            }

            // These counts are taken after archive filtering, so they match what is shown rather
            // than what the queries matched.
            traceItemMap.putAttribute("TranscriptsCount", transcriptsArr.size)
            traceItemMap.putAttribute("SummariesCount", summariesArr.size)
            traceItemMap.putAttribute("LabelsCount", labelsArr.size)
            traceItemMap.putAttribute("NotesCount", notesArr.size)
            traceItemMap.stop()

            sections
        }
    }

    private suspend fun toSection(
        rooms: List<GlobalSearchItemRoom>,
        query: String,
        type: GlobalSearchSection.SectionType,
    ): GlobalSearchSection {
        val items = rooms.map { toSearchItem(it, query, type) }
        return GlobalSearchSection(
            type = type,
            itemCount = items.size,
            items = items,
        )
    }

    private suspend fun toSearchItem(
        room: GlobalSearchItemRoom,
        query: String,
        type: GlobalSearchSection.SectionType,
    ): GlobalSearchItem {
        // Only the first thumbnail URL the resolver emits is used. The raw text is kept as a note
        // only in the NOTES section. The duration is read as milliseconds.
        return GlobalSearchItem(
            mxid = room.mxid,
            cid = room.cid,
            avatarUser = userAvatarBuilder.build(room.sender),
            queriedChunk = transcriptParser.displayableChunk(room.text, query),
            words = room.words,
            timestamp = room.createdAt,
            messageDuration = Duration.ofMillis(room.duration),
            titleMode = room.titleMode(),
            messageThumbnailURL = videoUrlResolver.getThumbUrl(room.vxid).first(),
            note = if (type == GlobalSearchSection.SectionType.NOTES) room.text else null,
            noteBackground = room.noteBackground,
            sectionType = type,
            isMessageArchived = room.isMessageArchived,
        )
    }

    private suspend fun GlobalSearchItemRoom.titleMode(): GlobalSearchItem.TitleMode {
        // Group or broadcast status takes priority over who sent the message.
        val isGroupOrBroadcast = isGroup || isBroadcast

        return when {
            isGroupOrBroadcast -> GlobalSearchItem.TitleMode.GroupOrBroadcast(conversationTitle)
            // For a message the current user sent, the title names the other participant of the
            // one-on-one conversation.
            currentUserManager.isCurrentUser(sender?.userId) -> {
                val recipient = conversationUserDao
                    .getRecipientForOneOnOne(cid.value, sender!!.userId)
                    .firstOrNull()
                // With no recipient row, user id 0 is passed to the title builder, and a null
                // title becomes an empty string.
                val recipientUserId = recipient?.user?.userId ?: 0L
                GlobalSearchItem.TitleMode.Recipient(userTitleBuilder.getShortTitle(recipientUserId).orEmpty())
            }
            !currentUserManager.isCurrentUser(sender?.userId) -> GlobalSearchItem.TitleMode.CurrentUser
            else -> GlobalSearchItem.TitleMode.Unknown
        }
    }
}
