/*
 * Checks that a task built by QueryTaskFactory, submitted and completed with completeInBackground
 * while the caller is on the main thread, still delivers its Callable's value to the TaskResult
 * callback. The Hbmx core is initialized first with a DEV environment rooted in the app's files
 * directory. A CountDownLatch carries the callback's completion back to the test thread.
 */
package co.prisator.marcopolo.models

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.Environment
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.PlatformImpl
import co.prisator.hbmx.tasks.BaseImpl
import co.prisator.hbmx.tasks.TaskResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class QueryTaskFactoryTest {

    @Test
    fun completeInBackgroundStartedOnMainDeliversTheResult() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val environment = Environment(
            BuildFlavor.DEV, true, "app", "1.0", "1", "android", "35",
            context.filesDir.absolutePath, "session", Hbmx.LIBRARY_NAME, false,
        )
        Hbmx.initialize(context, environment, BaseImpl(), PlatformImpl(context)) { null }
        val done = CountDownLatch(1)
        // The callback writes this from another thread; the latch's countDown and await order that
        // write before the read in the assertion.
        var result: String? = null

        // The test runs on the main thread.
        QueryTaskFactory.build(Callable { "row" }).submit().completeInBackground(TaskResult {
            result = it
            done.countDown()
        })

        // The timed await returns false if the callback never runs, so a lost result fails the
        // test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals("row", result)
    }
}
