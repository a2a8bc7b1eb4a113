/*
 * Checks VideoReactionController when a recording stops before the preview reports ready. The test
 * expects the cleanup to wait until previewReady, after which the preview is stopped and the
 * recorder is cleaned up.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.os.Looper
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.screens.recorder.VideoReactionPreview
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoReactionControllerTest {
    @Test
    fun aRecordingStoppedBeforeThePreviewIsReadyIsCleanedUpOnceItIs() {
        val recorder = mockk<RecorderFragment>(relaxed = true)
        val preview = mockk<VideoReactionPreview>(relaxed = true)
        // The preview reports its surface as available, and the relaxed mocks answer every other
        // call with default values.
        every { preview.surfaceAvailable } returns true
        val controller = VideoReactionController(recorder, preview, mockk(relaxed = true))

        controller.prepareToRecord(mockk(relaxed = true), 0)
        controller.onRecordingStopped()
        controller.previewReady()
        // Runs the work that the controller posted to the main looper before the verifications.
        shadowOf(Looper.getMainLooper()).idle()

        verify { preview.stop() }
        verify { recorder.cleanupAfterReactionRecording() }
    }
}
