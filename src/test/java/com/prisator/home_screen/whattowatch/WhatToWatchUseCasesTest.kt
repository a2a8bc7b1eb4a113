/*
 * Runs the real WhatToWatchUseCases over mocked repositories for conversation 7. The conversation
 * holds one video message and one text note, both from creator 5. getUnwatchedMessageTranscripts
 * is read once with first() under runBlocking. The tests check how a video's transcript, summary,
 * author and length fill a Loaded entry and how a note keeps its text. They also check that an
 * upsell state never loads a summary and that a test-bot conversation yields an empty list.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import co.prisator.datalayer.conversation.MessageImageUrlResolver
import co.prisator.datalayer.transcript.domain.FullTranscript
import co.prisator.datalayer.transcript.domain.MessagePreviewRoom
import co.prisator.datalayer.transcript.domain.SummaryRepository
import co.prisator.datalayer.transcript.domain.TranscriptRepository
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserTitleBuilder
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.domain.WhatToWatchUseCases
import io.mockk.coEvery
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhatToWatchUseCasesTest {

    /**
     * A null video id makes the row a text note. Every row has creator 5 and a duration of 4000.
     */
    private fun message(id: String, video: String?, text: String?) = MessagePreviewRoom(
        xid = MessageXid(id),
        videoXid = video?.let(::VideoXid),
        imageXid = null,
        creatorId = 5L,
        createdAt = 1_000L,
        text = text,
        secondReplyText = null,
        textTranscript = null,
        duration = 4_000L,
    )

    private val transcripts = mockk<TranscriptRepository> {
        every { previewableMessages(ConversationId(7L)) } returns flowOf(
            listOf(message("video", "v1", null), message("note", null, "see you at 6")),
        )
        // The video's transcript holds two lines separated by a newline.
        every { load(VideoXid("v1")) } returns flowOf(LoadData.Available(FullTranscript("line one\nline two", emptyList())))
    }
    private val summaries = mockk<SummaryRepository> {
        every { load(VideoXid("v1")) } returns flowOf(LoadData.Available("a summary"))
    }

    private fun useCases(testBot: Boolean) = WhatToWatchUseCases(
        conversationRepository = mockk(relaxed = true),
        conversationTitleBuilder = mockk(relaxed = true),
        summaryRepository = summaries,
        transcriptRepository = transcripts,
        userTitleBuilder = mockk<UserTitleBuilder> { coEvery { getTitle(5L) } returns "Ann" },
        messageImageUrlResolver = mockk<MessageImageUrlResolver> {
            coEvery { getImageUrlForMessage(videoXid = any(), imageXid = any()) } returns flowOf("thumb")
        },
        videoRepository = mockk(relaxed = true),
        playbackAppFeatures = mockk<PlaybackAppFeatures> { every { getMuteState() } returns flowOf(PlaybackMuteState.Enabled(false)) },
        messageRepository = mockk(relaxed = true),
        userImageUrlBuilder = mockk(relaxed = true),
        conversationTypeResolver = mockk(relaxed = true),
        testBotDataSource = mockk<TestBotDataSource> { every { isTestBot(7L) } returns testBot },
        familyGroupDeleter = mockk(relaxed = true),
        actionItemDao = mockk(relaxed = true),
        featureManager = mockk<HomeScreenFeatureManager> {
            every { isActionItemsEnabled } returns false
            every { isVerboseLoggingCleanupEnabled } returns true
        },
    )

    @Test
    fun videosGetTheirTranscriptAndNotesKeepTheirText() = runBlocking {
        val contents = useCases(testBot = false)
            .getUnwatchedMessageTranscripts(7L, TranscriptAppFeatures.State.Available)
            .first()
            .map { it as WhatToWatchMessageContent.Loaded }

        val video = contents[0]
        // The transcript's newline becomes a space: "line one\nline two" gives "line one line
        // two".
        assertEquals("line one line two", video.fullTranscript)
        assertEquals("a summary", video.summary)
        assertEquals("Ann", video.userName)
        assertEquals(4_000L, video.videoDuration)
        assertTrue(video.isTranscribedContent)
        val note = contents[1]
        assertEquals("see you at 6", note.note)
        // A note keeps its text in note and has no transcript.
        assertNull(note.fullTranscript)
        assertEquals(PlaybackMuteState.Disabled, note.muteState)
    }

    @Test
    fun anUpsellSkipsTheSummaryAndTheTestBotHasNothingToWatch() = runBlocking {
        val upsell = TranscriptAppFeatures.State.Upsell("$1", TranscriptAppFeatures.TranscriptOffer.TRY_PLUS)
        val video = useCases(testBot = false).getUnwatchedMessageTranscripts(7L, upsell).first()[0]
            as WhatToWatchMessageContent.Loaded

        assertNull(video.summary)
        // Under upsell the summary is never requested, not merely returned as null.
        verify(exactly = 0) { summaries.load(any()) }
        // A test-bot conversation yields an empty list although the repository holds two messages.
        assertEquals(emptyList<Any>(), useCases(testBot = true).getUnwatchedMessageTranscripts(7L, upsell).first())
    }
}
