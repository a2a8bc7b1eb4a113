/*
 * Tests EmojiHistory's two sort orders and its saving to a JSON file in a temporary folder. Each
 * use is recorded with didUse at a given instant, and latest(count, ignored) returns the top emoji
 * minus the ignored ones. Both calls return TaskObservable results, which the tests wait for one
 * at a time on a worker thread.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import co.prisator.hbmx.tasks.TaskObservable
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiHistoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A single-thread executor, so the task results are waited for one after another.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** Task results are read off the main thread, as the app's callers do. */
    private fun <T> TaskObservable<T>.result(): T = worker.submit<T> { get() }.get()

    @Test
    fun frecencyRanksTheMostUsedEmojiFirstAndLeavesOutTheIgnoredOnes() {
        val history = EmojiHistory(File(folder.root, "history.json"), EmojiHistory.SortOrder.frecency)
        val now = Instant.now()
        history.didUse("A", now).result()
        // B has three uses from one day ago, while A and C have one use each, now. Frecency ranks
        // B first. With A ignored and room for two, the expected list is B, then C.
        repeat(3) { history.didUse("B", now.minus(Duration.ofDays(1))).result() }
        history.didUse("C", now).result()

        assertEquals("B", history.latest(3, emptyList()).result().first())
        assertEquals(listOf("B", "C"), history.latest(2, listOf("A")).result())
    }

    @Test
    fun lastUsedOrderPutsTheLatestUseFirstAndIsReadBackFromItsFile() {
        val file = File(folder.root, "history.json")
        val history = EmojiHistory(file, EmojiHistory.SortOrder.lastUsed)
        val now = Instant.now()
        // In last-used order the number of uses does not count: C (now) comes before A (one day
        // ago), which comes before B (two days ago, three uses).
        repeat(3) { history.didUse("B", now.minus(Duration.ofDays(2))).result() }
        history.didUse("A", now.minus(Duration.ofDays(1))).result()
        history.didUse("C", now).result()
        assertEquals(listOf("C", "A", "B"), history.latest(5, emptyList()).result())

        // The store is written about a second after the last use.
        Thread.sleep(1_500)
        // A new instance on the same file must read back the same order, which only holds after
        // the delayed write has happened.
        val reloaded = EmojiHistory(file, EmojiHistory.SortOrder.lastUsed)
        assertEquals(listOf("C", "A", "B"), reloaded.latest(5, emptyList()).result())
    }
}
