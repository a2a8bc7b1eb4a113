/*
 * Builds AppConversationTranscriptUseCases with relaxed mocks for playback, transcript features
 * and the feature manager, and strict, unstubbed mocks for the repositories, DAOs and builders.
 * The tests therefore only take paths that never call those strict mocks. The first test checks
 * how choosing a panel mode toggles the panel against the current mode, and the second maps the
 * transcript feature state to a TranscriptMode.
 */
package co.prisator.conversationscreen

import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.experiments.ConversationScreenFeatureManager
import co.prisator.conversationscreen.transcripts.domain.AppConversationTranscriptUseCases
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import io.mockk.coEvery
import io.mockk.coVerify
import io.mockk.coVerifyOrder
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationTranscriptUseCasesTest {
    /**
     * The current panel mode is always FULL, so choosing FULL counts as choosing the mode that is
     * already open.
     */
    private val playback = mockk<PlaybackAppFeatures>(relaxed = true) {
        every { transcriptPanelSelectedMode } returns flowOf(TranscriptPanelSelectedMode.FULL)
    }
    private val transcriptFeatures = mockk<TranscriptAppFeatures>(relaxed = true)
    private val featureManager = mockk<ConversationScreenFeatureManager>(relaxed = true)

    /**
     * Strict mockk instances throw on any unstubbed call, so these tests fail if the paths under
     * test touch them.
     */
    private val useCases = AppConversationTranscriptUseCases(
        summaryRepository = mockk(),
        transcriptRepository = mockk(),
        playbackSettings = playback,
        userTitleBuilder = mockk(),
        userImageUrlBuilder = mockk(),
        messageRoomDao = mockk(),
        userRoomDao = mockk(),
        transcriptAppFeatures = transcriptFeatures,
        analyticTracker = null,
        featureManager = featureManager,
    )

    @Test
    fun tappingTheOpenModeClosesThePanelAndAnotherModeOpensIt() = runBlocking {
        val popping = mutableListOf<Boolean>()

        // Choosing the open mode passes false to the callback and sets NO_SELECTION; choosing
        // another mode passes true and selects it.
        useCases.updateSelectedMode(TranscriptPanelSelectedMode.FULL) { popping += it }
        useCases.updateSelectedMode(TranscriptPanelSelectedMode.CC) { popping += it }

        assertEquals(listOf(false, true), popping)
        // Checks the two updates happen in this order, first closing the panel and then opening
        // CC.
        coVerifyOrder {
            playback.updateSelectMode(TranscriptPanelSelectedMode.NO_SELECTION)
            playback.updateSelectMode(TranscriptPanelSelectedMode.CC)
        }
    }

    @Test
    fun transcriptModeFollowsTheFeatureState() = runBlocking {
        val mxid = MessageXid("m1")
        // An Available feature state gives an available mode with the button header.
        coEvery { transcriptFeatures.transcriptFeatureState(mxid) } returns TranscriptAppFeatures.State.Available
        val available = useCases.loadTranscriptMode(mxid)
        assertEquals(TranscriptSummaryHeaderState.ShowButton, (available as TranscriptMode.Available).headerState)

        // The upsell's price and offer are passed straight through into TranscriptMode.Upsell.
        coEvery { transcriptFeatures.transcriptFeatureState(mxid) } returns
            TranscriptAppFeatures.State.Upsell("$4.99", TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL)
        // showBasicSeeMore follows this flag.
        every { featureManager.isBasicTranscriptSeeMoreConversationEnabled() } returns true
        val upsell = useCases.loadTranscriptMode(mxid) as TranscriptMode.Upsell

        assertEquals("$4.99", upsell.price)
        assertEquals(TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL, upsell.offer)
        assertEquals(true, upsell.showBasicSeeMore)
        // Loading the upsell mode also records that the upsell appeared.
        coVerify { transcriptFeatures.transcriptUpsellDidAppear() }
    }
}
