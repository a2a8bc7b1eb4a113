/*
 * Exercises RatingPromptUseCases against a real preferences DataStore in a per-test file, together
 * with the platform key-value store that holds counts from before the DataStore. Sends are counted
 * with trackPoloSent and show attempts with trackPromptShowAttempt. The tests read the decision
 * from shouldShowRatingPrompt and shouldPrepareRatingPrompt. Some tests first rewrite stored state
 * through the data source, for example moving the last-shown time into the past.
 */
package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.PlatformKeyValueStore
import java.io.File
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatingPromptUseCasesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The DataStore runs its work on this scope. SupervisorJob keeps one failed child from
     * cancelling the scope, and tearDown cancels it so the DataStore's coroutines end with the
     * test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var legacyStore: PlatformKeyValueStore
    private lateinit var dataSource: RatingPromptDataSource
    private lateinit var useCases: RatingPromptUseCases

    @Before
    fun setUp() {
        legacyStore = PlatformKeyValueStore(context).apply { clear() }
        // Clearing the legacy store and deleting the file start every test from zero sends and no
        // prompt history.
        val file = File(context.filesDir, "rating_prompt_test.preferences_pb").apply { delete() }
        val dataStore = PreferenceDataStoreFactory.create(scope = scope) { file }
        dataSource = RatingPromptDataSource(dataStore, legacyStore)
        useCases = RatingPromptUseCases(dataSource)
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    private suspend fun sendPolos(count: Int) = repeat(count) { useCases.trackPoloSent() }

    @Test
    fun theFirstPromptShowsOnceTenPolosHaveBeenSent() = runBlocking {
        // Nine sends are one short of the ten the first prompt needs.
        sendPolos(9)
        assertFalse(useCases.shouldShowRatingPrompt())

        sendPolos(1)
        assertTrue(useCases.shouldShowRatingPrompt())
    }

    @Test
    fun theSecondPromptWaitsMoreThanAWeekAfterTheFirst() = runBlocking {
        sendPolos(11)
        useCases.trackPromptShowAttempt()
        assertFalse(useCases.shouldShowRatingPrompt())

        // Eight days ago is more than a week back. Moving the last show there makes the second
        // prompt due, while right after the first attempt it is not.
        val eightDaysAgo = Instant.now().epochSecond - TimeUnit.DAYS.toSeconds(8)
        dataSource.setLastPromptShownAt(eightDaysAgo)
        assertTrue(useCases.shouldShowRatingPrompt())
    }

    @Test
    fun theThirdAttemptCompletesTheRatingSoNothingIsPreparedOrShownAgain() = runBlocking {
        sendPolos(20)
        // After two attempts the prompt may still be prepared. The third attempt marks the rating
        // completed, and after that neither prepare nor show answers true.
        repeat(2) { useCases.trackPromptShowAttempt() }
        assertTrue(useCases.shouldPrepareRatingPrompt())

        useCases.trackPromptShowAttempt()
        assertTrue(dataSource.ratingHasBeenCompleted().first())
        assertFalse(useCases.shouldPrepareRatingPrompt())
        assertFalse(useCases.shouldShowRatingPrompt())
    }

    @Test
    fun polosCountedBeforeTheDataStoreCarryOverFromTheLegacyStore() = runBlocking {
        // The legacy key holds 9 sends. One more send must carry the old count over into the
        // DataStore as 10, which reaches the threshold.
        legacyStore.setInteger("RATING_VIDEO_COUNT", 9)
        assertFalse(useCases.shouldShowRatingPrompt())

        useCases.trackPoloSent()
        assertEquals(10, dataSource.getPolosSentCount().first())
        assertTrue(useCases.shouldShowRatingPrompt())
    }
}
