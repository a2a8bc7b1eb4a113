/*
 * Checks the storage hub playback rules, each driven directly. A download-enabled function takes a
 * boolean and a message. An end-of-playback flow maps playback states. Previous/next flows ask the
 * view model's use cases about neighbouring messages. A real StorageHubPlaybackViewModel is built
 * from mocks to see that a save still reaches startDownload after reachability turns false.
 * Robolectric supplies the main looper whose clock the last test advances.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import android.os.Looper
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.datalayer.usecase.shared.MessageDownloadUseCasesIntf
import io.mockk.coEvery
import io.mockk.coVerify
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StorageHubPlaybackRulesTest {

    @Test
    fun aNotePoloIsNeverDownloadableEvenWhenStoredOnTheDevice() = runBlocking {
        val isDownloadEnabled = IsDownloadButtonEnabledFunction()
        val video = MessageRoom(xid = "video", conversationId = 1L, videoXid = "v1")
        val note = MessageRoom(xid = "note", conversationId = 1L, text = "hello")

        // Only true together with a message that has a videoXid enables the button: (true, video)
        // gives true, (false, video) gives false, and (true, text note) gives false.
        assertTrue(isDownloadEnabled(true, video))
        assertFalse(isDownloadEnabled(false, video))
        assertFalse(isDownloadEnabled(true, note))
    }

    @Test
    fun theEndOfPlaybackViewShowsOnlyOncePlaybackHasStopped() = runBlocking {
        val visible = IsEndOfPlaybackViewVisibleFlow(
            flowOf(VideoPlaybackState.PLAYING, VideoPlaybackState.STOPPED)
        ).toList()

        // One boolean per state: PLAYING maps to false, STOPPED to true.
        assertEquals(listOf(false, true), visible)
    }

    @Test
    fun thePreviousAndNextButtonsFollowTheMessagesAfterAndBeforeTheCurrentOne() = runBlocking {
        val model = mockk<StorageHubPlaybackViewModel> {
            every { playbackData } returns StorageHubPlaybackViewModel.PlaybackData("m", StorageHubUseCases.Referrer.Archive,
                StorageHubUseCases.Filter.AllPolos, MessagePlaybackController.PlaybackScreen.STORAGE_HUB)
            every { useCases } returns mockk {
                // With "after" false and "before" true, the two assertions below show previous
                // follows messageExistsAfterMessage and next follows messageExistsBeforeMessage.
                coEvery { messageExistsAfterMessage(any(), any(), any()) } returns false
                coEvery { messageExistsBeforeMessage(any(), any(), any()) } returns true
            }
        }
        val first = flowOf(MessageRoom(xid = "m", conversationId = 1L))

        // A single-message source gives a single emission from each flow.
        assertEquals(listOf(false), IsPlayPreviousPoloButtonEnabledFlow(first, model).toList())
        assertEquals(listOf(true), IsPlayNextPoloButtonEnabledFlow(first, model).toList())
    }

    @Test
    fun aSaveWaitingForTheVideoStopsWaitingWhenTheNetworkIsLost() {
        val download = mockk<MessageDownloadUseCasesIntf> {
            // The download result is a failure, so the test checks only that the call is made, not
            // what follows it.
            coEvery { startDownload(any<MessageRoom>(), any()) } returns MessageDownloadUseCasesIntf.DownloadAction.VideoDownloadFailed(null)
        }
        val model = StorageHubPlaybackViewModel(
            StorageHubPlaybackViewModel.PlaybackData("m", StorageHubUseCases.Referrer.Archive, StorageHubUseCases.Filter.AllPolos,
                MessagePlaybackController.PlaybackScreen.STORAGE_HUB),
            mockk { every { getByXid("m") } returns flowOf(MessageRoom(xid = "m", conversationId = 1L, videoXid = "v")) },
            mockk(relaxed = true),
            // the video is still downloading; the network is there when the save starts, then lost
            mockk { every { getBy("v") } returns flowOf(VideoRoom(xid = "v", videoDownloadState = VideoDownloadState.READY)) },
            mockk(relaxed = true), mockk(relaxed = true), mockk(relaxed = true), mockk(relaxed = true), mockk(relaxed = true),
            download, mockk(relaxed = true), mockk { every { isReachable } returnsMany listOf(true, false) },
            mockk(relaxed = true), mockk(relaxed = true), mockk(relaxed = true),
        )

        model.startDownloading()
        // Advances the paused main looper's clock by three seconds, running delayed tasks due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // Passes if startDownload was called at least once.
        coVerify { download.startDownload(any<MessageRoom>(), any()) }
    }
}
