package com.prisator.home_screen.globalsearch.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.transcript.data.WordJson
import java.time.Duration
import java.time.Instant

data class GlobalSearchItem(
    val mxid: MessageXid,
    val cid: ConversationId,
    val avatarUser: AvatarUser,
    val note: String?,
    val noteBackground: NoteBackground?,
    val queriedChunk: GlobalSearchItemTranscriptParser.DisplayableChunk,
    val words: List<WordJson>,
    val timestamp: Instant,
    val messageDuration: Duration,
    val titleMode: TitleMode,
    val messageThumbnailURL: String?,
    val sectionType: GlobalSearchSection.SectionType,
    val isMessageArchived: Boolean,
) {
    sealed class TitleMode {
        data object CurrentUser : TitleMode()
        class Recipient(val name: String) : TitleMode()
        class GroupOrBroadcast(val title: String) : TitleMode()
        data object Unknown : TitleMode()
    }

    // Start time of the first transcript word where the queried chunk's words line up, or zero if not found.
    val timestampToStartAt: Duration
        get() {
            // Splits on single spaces, so repeated spaces yield empty tokens that match no trimmed
            // transcript word.
            val queriedChunk = queriedChunk.unformatted.split(" ")
            var firstIndex = 0

            while (firstIndex < words.size) {
                var index = 0
                // Capped at the transcript end, so a phrase cut off there never reaches lastIndex
                // and is not reported.
                val maxIndex = minOf(firstIndex + queriedChunk.size, words.size)
                for (i in firstIndex until maxIndex) {
                    // Case-sensitive comparison after trimming both sides.
                    if (words[i].word.trim() != queriedChunk[index].trim()) {
                        // Resume the search at the word after this attempt's first word, so a
                        // match that begins inside a partial one is still found.
                        break
                    } else if (index == queriedChunk.lastIndex) {
                        // Word start times are in seconds, so a start of 3 gives 3000 ms.
                        return Duration.ofMillis(words[firstIndex].start.toLong() * 1000)
                    } else {
                        index++
                    }
                }
                firstIndex++
            }

            return Duration.ZERO
        }
}
