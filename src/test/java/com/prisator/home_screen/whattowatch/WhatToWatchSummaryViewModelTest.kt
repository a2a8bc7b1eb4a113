/*
 * Checks the what-to-watch summary view model against mocks for conversation 7. It covers how the
 * loaded state groups transcripts by day and when it offers the basic see-more affordance. It also
 * checks when marking a message watched dismisses the sheet, and that reporting a problem acts
 * only on a listed message. The viewModel helper wires relaxed use cases with stubbed header,
 * unwatched list and transcripts, a transcript feature mock returning the given state, and a
 * feature manager carrying the see-more flag. Each test collects summaryViewEntity on an
 * unconfined dispatcher that shares the test scheduler, then advances the scheduler before reading
 * state or actions.
 */
package com.prisator.home_screen.whattowatch

import co.prisator.analyticschema.ContactUsSource
import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.whattowatch.domain.WhatToWatchHeaderInfo
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import com.prisator.home_screen.whattowatch.domain.WhatToWatchUseCases
import io.mockk.coEvery
import io.mockk.every
import io.mockk.mockk
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class WhatToWatchSummaryViewModelTest {
    private val dispatcher = StandardTestDispatcher()
    /**
     * Dates are built in the system zone, so their calendar days are the ones this machine's clock
     * would show.
     */
    private val zone = ZoneId.systemDefault()
    /**
     * One upsell state is shared by the tests. The see-more affordance depends on it, as the first
     * test shows.
     */
    private val upsell = TranscriptAppFeatures.State.Upsell("$1", TranscriptAppFeatures.TranscriptOffer.TRY_PLUS)

    @Before
    fun setUp() = Dispatchers.setMain(dispatcher)

    @After
    fun tearDown() = Dispatchers.resetMain()

    /**
     * Only the id and the creation time vary between messages. The time is stored as epoch
     * seconds.
     */
    private fun content(id: String, createdAt: ZonedDateTime) = WhatToWatchMessageContent.Loaded(
        messageXid = MessageXid(id),
        messageImage = ImageUrl(0),
        userName = "Ann",
        createdAt = createdAt.toEpochSecond(),
        fullTranscript = "hello",
        summary = null,
        note = null,
        videoDuration = 1_000,
        muteState = PlaybackMuteState.Disabled,
    )

    private fun viewModel(
        unwatched: MutableStateFlow<List<MessageXid>>,
        featureState: TranscriptAppFeatures.State,
        seeMoreEnabled: Boolean,
    ): WhatToWatchSummaryViewModel {
        // Message "a" is made at 9:00 and "b" at 14:00 on the same day, and "c" a day later, which
        // gives the day groups of two and one.
        val day = ZonedDateTime.of(2024, 3, 1, 9, 0, 0, 0, zone)
        // Relaxed, so calls with no stub, such as marking a message watched, return defaults
        // instead of throwing.
        val useCases = mockk<WhatToWatchUseCases>(relaxed = true) {
            every { loadHeader(7L, false) } returns flowOf(
                WhatToWatchHeaderInfo(ConversationXid("c"), "Team", 3, false, true, true, false, ConversationType.GROUP),
            )
            every { getUnwatchedMessages(7L) } returns unwatched
            // The transcripts are stubbed only for the exact feature state passed in, which is
            // also the state the transcript feature mock returns.
            every { getUnwatchedMessageTranscripts(7L, featureState) } returns flowOf(
                listOf(content("a", day), content("b", day.plusHours(5)), content("c", day.plusDays(1))),
            )
        }
        val transcriptFeatures = mockk<TranscriptAppFeatures> {
            coEvery { whatToWatchFeatureState(any()) } returns featureState
        }
        val featureManager = mockk<AppFeaturesFeatureManager> {
            every { isBasicTranscriptSeeMoreEnabled() } returns seeMoreEnabled
        }
        return WhatToWatchSummaryViewModel(
            conversationId = 7L,
            forceFamilyGroup = false,
            whatToWatchUseCases = useCases,
            environmentUrlIntf = mockk(relaxed = true),
            analyticTracker = MockAnalyticTracker(),
            previewReferrer = AnalyticSchema.Properties.ConvoPreviewReferrer.entries.first(),
            playbackAppFeatures = mockk(relaxed = true),
            transcriptAppFeatures = transcriptFeatures,
            screenDataSource = mockk(relaxed = true),
            featureManager = featureManager,
        )
    }

    @Test
    fun summaryGroupsMessagesByDayAndOffersSeeMoreOnlyToUpsellWithTheFlag() = runTest(dispatcher) {
        // Only "a" is unwatched, while all three transcripts load.
        val viewModel = viewModel(MutableStateFlow(listOf(MessageXid("a"))), upsell, seeMoreEnabled = true)
        var latest: WhatToWatchState? = null
        val collection = launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.summaryViewEntity.collect { latest = it } }
        advanceUntilIdle()

        val loaded = latest as WhatToWatchState.Loaded
        // The three loaded messages form two day groups, of sizes 2 and 1.
        assertEquals(listOf(2, 1), loaded.unwatchedMessageTranscripts.values.map { it.size })
        // The upsell state with the flag on shows see-more.
        assertTrue(loaded.showBasicSeeMoreAffordance)
        // Every message has loaded, so the header no longer shows loading.
        assertFalse(loaded.whatToWatchHeaderInfo.isLoading)
        collection.cancel()

        // The Available state hides see-more even with the flag on.
        val available = viewModel(MutableStateFlow(emptyList()), TranscriptAppFeatures.State.Available, seeMoreEnabled = true)
        var availableState: WhatToWatchState? = null
        val second = launch(UnconfinedTestDispatcher(testScheduler)) { available.summaryViewEntity.collect { availableState = it } }
        advanceUntilIdle()
        assertFalse((availableState as WhatToWatchState.Loaded).showBasicSeeMoreAffordance)
        second.cancel()
    }

    @Test
    fun markingTheLastUnwatchedMessageDismissesTheSheet() = runTest(dispatcher) {
        val unwatched = MutableStateFlow(listOf(MessageXid("a"), MessageXid("b")))
        val viewModel = viewModel(unwatched, upsell, seeMoreEnabled = false)
        // The sheet collects the summary while it shows, which keeps the unwatched list current.
        val collection = launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.summaryViewEntity.collect {} }
        advanceUntilIdle()

        // Marking "a" while "b" is still unwatched gives a plain toast.
        viewModel.onMarkAsWatchedClicked(MessageXid("a"), AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY)
        advanceUntilIdle()
        assertTrue(viewModel.action.first() is WhatToWatchSummaryViewModel.Action.ShowToast)

        // The relaxed use cases do not change the unwatched list, so the test empties it. The view
        // model then sees nothing left when "b" is marked, which dismisses the sheet.
        unwatched.value = emptyList()
        viewModel.onMarkAsWatchedClicked(MessageXid("b"), AnalyticSchema.Properties.MarkReferrer.CONVO_PREVIEW_SUMMARY)
        advanceUntilIdle()
        assertTrue(viewModel.action.first() is WhatToWatchSummaryViewModel.Action.DismissAndShowToast)
        collection.cancel()
    }

    @Test
    fun reportingAProblemWithAMessageNoLongerListedSendsNothing() = runTest(dispatcher) {
        val viewModel = viewModel(MutableStateFlow(listOf(MessageXid("a"))), upsell, seeMoreEnabled = false)
        val collection = launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.summaryViewEntity.collect {} }
        advanceUntilIdle()

        // "z" is not in the loaded list, e.g. it was just marked watched
        viewModel.onReportAProblemClicked(MessageXid("z"), ContactUsSource.CONVO_PREVIEW_SUMMARY)
        // The first action read below belongs to "a", so the call for "z" put no action ahead of
        // it.
        viewModel.onReportAProblemClicked(MessageXid("a"), ContactUsSource.CONVO_PREVIEW_SUMMARY)
        val action = viewModel.action.first() as WhatToWatchSummaryViewModel.Action.OpenContactUs
        assertEquals(MessageXid("a"), action.messageXid)
        collection.cancel()
    }
}
