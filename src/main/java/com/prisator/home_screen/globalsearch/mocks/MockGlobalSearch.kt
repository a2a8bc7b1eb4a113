/*
 * Builds fake global search items and sections whose fields are all derived from one integer id,
 * so an id always maps to the same message id, conversation, avatar and thumbnail text, with only
 * the timestamp tied to the current clock. fakeSections walks every section type, calls fakeItem
 * for a range of ids tied to that type's ordinal, and wraps each batch in a section.
 */
package com.prisator.home_screen.globalsearch.mocks

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.designsystem.text.EmphasizedString

import com.prisator.home_screen.globalsearch.domain.GlobalSearchItem
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItemTranscriptParser
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

object MockGlobalSearch {

    /**
     * Age and length scale with the id: id 3 gives a message sent three days before now that lasts
     * 30 seconds.
     */
    fun fakeItem(
        id: Int,
        titleMode: GlobalSearchItem.TitleMode,
        type: GlobalSearchSection.SectionType = GlobalSearchSection.SectionType.TRANSCRIPTS,
        isMessageArchived: Boolean = false,
    ): GlobalSearchItem {
        // Only the NOTES type gets a note, a note background picked by the id as an ordinal, and a
        // long chunk repeating the note text.
        if (type == GlobalSearchSection.SectionType.NOTES) {
            return GlobalSearchItem(
                mxid = MessageXid(id.toString()),
                cid = ConversationId(id.toLong()),
                avatarUser = AvatarUser.fake(id),
                note = "($id) This is a big note that should break the layout in some funny way. What will happen?",
                noteBackground = NoteBackground.safeFromOrdinal(id),
                queriedChunk = GlobalSearchItemTranscriptParser.DisplayableChunk(
                    formatted = EmphasizedString("($id) This is a big note that should break the layout in some funny way. What will happen?"),
                ),
                words = emptyList(),
                timestamp = Instant.now().minus(id.toLong(), ChronoUnit.DAYS),
                messageDuration = Duration.ofSeconds(10 * id.toLong()),
                titleMode = titleMode,
                messageThumbnailURL = "www.fakemessage$id.com/message.jpg",
                sectionType = type,
                isMessageArchived = isMessageArchived,
            )
        } else {
            // Every non-note type leaves both note fields null and shows a short transcript chunk
            // instead.
            return GlobalSearchItem(
                mxid = MessageXid(id.toString()),
                cid = ConversationId(id.toLong()),
                avatarUser = AvatarUser.fake(id),
                note = null,
                noteBackground = null,
                queriedChunk = GlobalSearchItemTranscriptParser.DisplayableChunk(
                    formatted = EmphasizedString("Fake transcript $id"),
                ),
                words = emptyList(),
                timestamp = Instant.now().minus(id.toLong(), ChronoUnit.DAYS),
                messageDuration = Duration.ofSeconds(10 * id.toLong()),
                titleMode = titleMode,
                messageThumbnailURL = "www.fakemessage$id.com/message.jpg",
                sectionType = type,
                isMessageArchived = isMessageArchived,
            )
        }
    }

    /**
     * A type with ordinal k gets ids k+1 through (k+1)*countPerSection. With countPerSection 3,
     * ordinal 0 gets ids 1..3 (three items) and ordinal 1 gets ids 2..6 (five items).
     */
    fun fakeSections(
        countPerSection: Int,
    ): List<GlobalSearchSection> {
        return buildList {
            // mapTo appends to the list being built, in enum entry order. With countPerSection 0
            // every range is empty, yet each section still reports itemCount 1.
            GlobalSearchSection.SectionType.entries.mapTo(this) { type ->
                val items = ((type.ordinal + 1)..(type.ordinal + 1) * countPerSection).map { index ->
                    fakeItem(index, GlobalSearchItem.TitleMode.CurrentUser, type)
                }
                // itemCount is always one more than the items listed.
                GlobalSearchSection(
                    type = type,
                    itemCount = items.size + 1,
                    items = items,
                )
            }
        }
    }
}
