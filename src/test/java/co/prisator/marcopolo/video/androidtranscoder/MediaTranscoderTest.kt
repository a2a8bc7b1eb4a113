/*
 * Starts a transcode from an input file that does not exist and checks how the failure is
 * reported. The returned future fails at once, while the listener hears nothing until the main
 * looper runs. It then gets exactly one onTranscodeFailed call carrying a FileNotFoundException.
 */
package co.prisator.marcopolo.video.androidtranscoder

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategyPresets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class MediaTranscoderTest {

    @Test
    fun aMissingInputIsReportedAsAFailureOnTheCallersLooper() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val events = mutableListOf<String>()
        var failure: Exception? = null
        // The input path names a missing file in the cache directory, and the strategy arguments
        // only need to be accepted.
        val future = MediaTranscoder.getInstance().transcodeVideo(
            File(context.cacheDir, "missing.mp4").path,
            File(context.cacheDir, "out.mp4").path,
            MediaFormatStrategyPresets.createPoloStrategy(1000000, 64000, 2),
            object : MediaTranscoder.Listener {
                override fun onTranscodeProgress(progress: Double) { events += "progress" }
                override fun onTranscodeCompleted() { events += "completed" }
                override fun onTranscodeCanceled() { events += "canceled" }
                override fun onTranscodeFailed(exception: Exception) {
                    events += "failed"
                    failure = exception
                }
            },
        )
        try {
            // The failed transcode makes get() throw ExecutionException, which is expected here
            // and ignored.
            future.get()
        } catch (expected: ExecutionException) {
        }
        // No callback has run yet: the listener events are posted to the main looper, which has
        // not been idled.
        assertTrue(events.isEmpty())

        // Running the posted callbacks now delivers the failure on the caller's looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed"), events)
        // The cause is the missing input file, with no progress or completion reported first.
        assertTrue(failure is FileNotFoundException)
    }
}
