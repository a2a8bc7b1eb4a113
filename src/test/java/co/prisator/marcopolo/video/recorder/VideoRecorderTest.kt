/*
 * Checks that a VideoRecorder released while the lifecycle lock is held stays released after the
 * lock is let go and taken again.
 */
package co.prisator.marcopolo.video.recorder

import co.prisator.hbmx.ContainerType
import co.prisator.marcopolo.utils.LifecycleLock
import co.prisator.marcopolo.video.VideoQualityProfile
import io.mockk.mockk
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoRecorderTest {

    @Test
    fun aRecorderReleasedUnderTheLifecycleLockStaysReleasedOnUnlock() {
        val lock = LifecycleLock.instance
        val recorder = VideoRecorder(mockk(relaxed = true), VideoQualityProfile.MARCO_POLO, ContainerType.MP4, mockk(relaxed = true))
        // the lock starts held, so init's lock action releases the recorder at once
        recorder.init()
        // The release started by init happens off this thread, so the test polls until it is seen.
        while (!recorder.isReleased) Thread.sleep(10)
        // A second, explicit release on an already released recorder.
        recorder.release()

        lock.release(mockk(relaxed = true))
        while (lock.isLocked) Thread.sleep(10)
        // Gives any actions that run on unlock time to act on the recorder before the lock is
        // taken back.
        Thread.sleep(500)
        lock.take(mockk(relaxed = true))

        // Nothing run by the unlock may have brought the recorder back.
        assertTrue(recorder.isReleased)
    }
}
