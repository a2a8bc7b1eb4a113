/*
 * Checks InProgressTask.launchOrSkip, which is keyed by id, on a Default-dispatcher scope. Two
 * CompletableDeferreds hold the first "x" block open, so a second "x" launch can be tried while
 * the first is still running. A launch for "y" shows that other ids are not blocked, and an atomic
 * counter counts how many "x" blocks actually ran.
 */
package co.prisator.common.coroutines

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InProgressTaskTest {

    @Test
    fun aSecondLaunchForTheSameIdIsSkippedOnlyWhileTheFirstRuns() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val task = InProgressTask<String>(scope)
        val runs = AtomicInteger()
        val started = CompletableDeferred<Unit>()
        val release = CompletableDeferred<Unit>()

        task.launchOrSkip("x") {
            runs.incrementAndGet()
            started.complete(Unit)
            release.await()
        }
        // Waits until the first block is really running; otherwise the second launch could land
        // before "x" is marked in progress.
        withTimeout(5_000) { started.await() }
        task.launchOrSkip("x") { runs.incrementAndGet() }
        val other = CompletableDeferred<Unit>()
        task.launchOrSkip("y") { other.complete(Unit) }
        withTimeout(5_000) { other.await() }
        // Gives a wrongly started second "x" block time to bump the counter before the check.
        delay(100)
        assertEquals(1, runs.get())

        release.complete(Unit)
        // Lets the released first block finish; without this pause the next launch could still
        // find "x" in progress and be skipped.
        delay(200)
        // The id is freed once the first task ends, so a later launch runs.
        val again = CompletableDeferred<Unit>()
        task.launchOrSkip("x") { runs.incrementAndGet(); again.complete(Unit) }
        withTimeout(5_000) { again.await() }
        scope.cancel()
        // Two runs means the first block and the relaunch; the skipped block never ran.
        assertEquals(2, runs.get())
    }
}
