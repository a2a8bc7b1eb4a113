/*
 * Checks the pure decision functions behind the player's controls, pinning each rule with a few
 * chosen inputs. runBlocking provides a coroutine scope, which the flow case needs to collect with
 * toList.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerControlsDecisionsTest {
    @Test
    fun theStorylineOverlayShowsOnlyInTheFullPanelWhilePlayingOrPaused() = runBlocking {
        // The full panel while paused shows the overlay; stopped playback or the captions panel
        // hides it.
        assertTrue(shouldShowStorylineOverlay(TranscriptPanelSelectedMode.FULL, VideoPlaybackState.PAUSED))
        assertFalse(shouldShowStorylineOverlay(TranscriptPanelSelectedMode.FULL, VideoPlaybackState.STOPPED))
        assertFalse(shouldShowStorylineOverlay(TranscriptPanelSelectedMode.CC, VideoPlaybackState.PLAYING))
    }

    @Test
    fun anExplicitBookmarkButtonChoiceOverridesTheSuccessCardButNotDisabledBookmarking() = runBlocking {
        // A null second argument leaves the choice to the other two, an explicit false hides the
        // button, and a false first argument hides it even when the second is true.
        assertTrue(showBookmarkButton(true, null, true))
        assertFalse(showBookmarkButton(true, false, true))
        assertFalse(showBookmarkButton(false, true, true))
    }

    @Test
    fun transcriptsAreBackfilledForTheFullPanelAndForCaptionsOutsideTheirErrorMode() = runBlocking {
        // Captions need backfill only when the second flag is false, the full panel needs it
        // either way, and no selection with false does not.
        assertTrue(IsBackfillTarget(TranscriptPanelSelectedMode.CC, false))
        assertFalse(IsBackfillTarget(TranscriptPanelSelectedMode.CC, true))
        assertTrue(IsBackfillTarget(TranscriptPanelSelectedMode.FULL, true))
        assertFalse(IsBackfillTarget(TranscriptPanelSelectedMode.NO_SELECTION, false))
    }

    @Test
    fun theBookmarkButtonFollowsTheMessagesBookmarkedState() = runBlocking {
        val messages = flowOf(
            MessageRoom(xid = "m", conversationId = 1, isBookmarked = true),
            MessageRoom(xid = "m", conversationId = 1, isBookmarked = false),
        )
        // Each emitted message maps to one drawable, in order: the bookmarked one gives
        // ic_bookmark, then the unbookmarked one gives ic_bookmark_off.
        assertEquals(
            listOf(R.drawable.ic_bookmark, R.drawable.ic_bookmark_off),
            BookmarkButtonImageFlow(messages).toList(),
        )
    }
}
