/*
 * Checks KeepAliveJobService's handling of concurrent work. A first onHandleWork call blocks until
 * KeepAliveJobService.stop is called, while a second call made during that time returns at once.
 * Each call runs on its own thread, and join with a timeout tells blocked from finished.
 */
package co.prisator.marcopolo.services

import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class KeepAliveJobServiceTest {

    @Test
    fun aJobRunsUntilStopAndASecondJobMeanwhileEndsAtOnce() {
        val service = Robolectric.setupService(KeepAliveJobService::class.java)
        val first = thread { service.onHandleWork(Intent()) }
        // Still alive after a 300 ms join, so the first call is blocking rather than returning.
        first.join(300)
        assertTrue(first.isAlive)

        val second = thread { service.onHandleWork(Intent()) }
        // The second call must end within 5 seconds while the first one keeps running.
        second.join(TimeUnit.SECONDS.toMillis(5))
        assertFalse(second.isAlive)
        assertTrue(first.isAlive)

        // stop is static and releases the blocked first call, which must then end within 5
        // seconds.
        KeepAliveJobService.stop()
        first.join(TimeUnit.SECONDS.toMillis(5))
        assertFalse(first.isAlive)
    }
}
