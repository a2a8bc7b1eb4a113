package com.prisator.home_screen.globalsearch

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.message.data.GlobalSearchItemRoom
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.video.VideoUrlResolver
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItem
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItemTranscriptParser
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection.SectionType
import com.prisator.home_screen.globalsearch.domain.GlobalSearchUseCases
import io.mockk.every
import io.mockk.mockk
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalSearchUseCasesTest {

    private fun room(id: String, text: String, archived: Boolean = false, isGroup: Boolean = true) = GlobalSearchItemRoom(
        mxid = MessageXid(id),
        vxid = null,
        cid = ConversationId(1L),
        text = text,
        createdAt = Instant.ofEpochSecond(1_000),
        duration = 90_000L,
        isGroup = isGroup,
        isBroadcast = false,
        conversationTitle = "Team",
        sender = null,
        words = emptyList(),
        isMessageArchived = archived,
    )

    private fun useCases(archivedAllowed: Boolean): GlobalSearchUseCases {
        val dao = mockk<MessageRoomDao> {
            every { getLabelsContaining("plan") } returns flowOf(emptyList())
            every { getSummariesContaining("plan") } returns flowOf(listOf(room("s1", "the plan for today")))
            every { getTranscriptsContaining("plan") } returns flowOf(
                listOf(room("t1", "our plan is set"), room("t2", "old plan", archived = true)),
            )
            every { getNotesContaining("plan") } returns flowOf(listOf(room("n1", "plan note")))
        }
        val videoUrlResolver = mockk<VideoUrlResolver> { every { getThumbUrl(videoXid = null) } returns flowOf("thumb") }
        val avatarBuilder = mockk<UserAvatarBuilder> {
            every { build(info = null) } returns AvatarUser.fake(1)
        }
        val features = mockk<HomeScreenFeatureManager> {
            every { isGlobalSearchArchivedMessagesEnabled } returns archivedAllowed
        }
        return GlobalSearchUseCases(
            dao,
            videoUrlResolver,
            avatarBuilder,
            mockk<UserTitleBuilder>(),
            mockk<CurrentUserManager>(),
            mockk<ConversationUserDao>(),
            GlobalSearchItemTranscriptParser(),
            features,
        )
    }

    @Test
    fun sectionsComeInOrderWithoutEmptyOnesAndArchivedOnlyWhenAllowed() = runBlocking {
        val sections = useCases(archivedAllowed = false).globalSearchSections("plan").first()

        assertEquals(listOf(SectionType.SUMMARIES, SectionType.TRANSCRIPTS, SectionType.NOTES), sections.map { it.type })
        val transcripts = sections[1]
        assertEquals(listOf("t1"), transcripts.items.map { it.mxid.value })
        assertEquals(1, transcripts.itemCount)
        // Only a note result carries its text as the note, and durations are read as milliseconds.
        assertNull(transcripts.items[0].note)
        assertEquals("plan note", sections[2].items[0].note)
        assertEquals(Duration.ofSeconds(90), transcripts.items[0].messageDuration)
        assertEquals(GlobalSearchItem.TitleMode.GroupOrBroadcast("Team").title, (transcripts.items[0].titleMode as GlobalSearchItem.TitleMode.GroupOrBroadcast).title)

        val withArchived = useCases(archivedAllowed = true).globalSearchSections("plan").first()
        assertEquals(listOf("t1", "t2"), withArchived[1].items.map { it.mxid.value })
    }

    @Test
    fun emptyQueryGivesNoSections() = runBlocking {
        assertEquals(emptyList<Any>(), useCases(archivedAllowed = false).globalSearchSections("").first())
    }

    @Test
    fun startsPlaybackAtTheFirstWordOfTheMatchedChunk() {
        fun word(text: String, start: Double) = WordJson(text, start, start + 1, 1.0, null)
        val item = GlobalSearchItem(
            mxid = MessageXid("m"),
            cid = ConversationId(1L),
            avatarUser = AvatarUser.fake(1),
            note = null,
            noteBackground = null,
            queriedChunk = GlobalSearchItemTranscriptParser.DisplayableChunk(unformatted = "the plan is"),
            words = listOf(word("so", 1.0), word("the", 2.0), word("plan", 3.0), word("the", 4.0), word("plan", 5.0), word("is", 6.0)),
            timestamp = Instant.EPOCH,
            messageDuration = Duration.ofSeconds(10),
            titleMode = GlobalSearchItem.TitleMode.Unknown,
            messageThumbnailURL = null,
            sectionType = SectionType.TRANSCRIPTS,
            isMessageArchived = false,
        )

        assertEquals(Duration.ofSeconds(4), item.timestampToStartAt)
        assertEquals(Duration.ZERO, item.copy(queriedChunk = GlobalSearchItemTranscriptParser.DisplayableChunk(unformatted = "no match")).timestampToStartAt)
    }

    @Test
    fun excerptWidensToWholeWordsAroundTheMatch() {
        val text = (1..40).joinToString(" ") { "word$it" } + " target " + (41..80).joinToString(" ") { "word$it" }

        val chunk = GlobalSearchItemTranscriptParser().displayableChunk(text, "TARGET")

        // The match is found whatever its case, and the excerpt starts and ends on whole words.
        val words = chunk.unformatted.split(" ")
        assert("target" in words)
        assert(words.all { it == "target" || it.matches(Regex("word\\d+")) })
        assert(chunk.unformatted.length in 80..100)
        assertEquals("", GlobalSearchItemTranscriptParser().displayableChunk("nothing here", "plan").unformatted)
    }
}
