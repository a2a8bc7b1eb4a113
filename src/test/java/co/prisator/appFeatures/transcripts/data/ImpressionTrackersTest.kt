/*
 * Drives TranscriptImpressionTracker and WhatToWatchImpressionTracker through their free
 * allowances with a clock the test moves by hand. Each tracker gets its own DataStore file, and a
 * tracker records the analytics events. Each test spends the allowance, shows an upsell, moves the
 * clock a day and checks the reset. Resets are counted through the 'TRANSCRIPT PAYWALL RESET'
 * events.
 */
package co.prisator.appFeatures.transcripts.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.contracts.datalayer.data.MessageXid
import java.io.File
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The free transcript allowances: one new message a day in a conversation, one set of messages in
 * the conversation preview, each given back the day after an upsell was shown.
 */
@RunWith(RobolectricTestRunner::class)
class ImpressionTrackersTest {

    /**
     * Returns whatever instant the test last set, in UTC; withZone ignores its argument and keeps
     * this clock.
     */
    private class MovableClock(var now: Instant) : Clock() {
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = now
    }

    private class RecordingTracker : AnalyticTracker {
        override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()
        override fun track(analyticEvent: AnalyticEvent) {
            trackedAnalyticEvents.add(TrackedAnalyticEvent(analyticEvent))
        }
    }

    /**
     * Runs the DataStores; tearDown cancels it so they stop when each test ends.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val clock = MovableClock(Instant.parse("2024-03-10T09:00:00Z"))
    private val analytics = RecordingTracker()

    @After
    fun tearDown() {
        scope.cancel()
    }

    private fun store(name: String): DataStore<Preferences> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        return PreferenceDataStoreFactory.create(scope = scope) { File(context.filesDir, "$name.preferences_pb") }
    }

    /** The trackers are built by the app from a Context; here the same constructor gets a test store. */
    private inline fun <reified T> tracker(dataStore: DataStore<Preferences>): T =
        T::class.java.getDeclaredConstructor(Clock::class.java, DataStore::class.java, AnalyticTracker::class.java)
            .apply { isAccessible = true }
            .newInstance(clock, dataStore, analytics)

    /**
     * Counts recorded paywall resets whose PaywallSource property equals source, which is 'convo'
     * or 'convo preview' in these tests.
     */
    private fun paywallResets(source: String) =
        analytics.trackedAnalyticEvents.count {
            it.name == "TRANSCRIPT PAYWALL RESET" && it.properties["PaywallSource"] == source
        }

    @Test
    fun conversationTranscriptAllowsOneNewMessageADayAndResetsTheDayAfterAnUpsell() = runBlocking {
        val tracker = tracker<TranscriptImpressionTracker>(store("transcripts"))
        val first = MessageXid("m1")
        val second = MessageXid("m2")

        assertTrue(tracker.canDisplayTranscriptForMessage(first))
        // Two appearances of the same message spend the allowance once. Impressions is then 1, m1
        // stays viewable and m2 is refused.
        tracker.didAppearForMessage(first)
        tracker.didAppearForMessage(first)
        assertEquals(1, tracker.impressions())
        assertTrue(tracker.canDisplayTranscriptForMessage(first))
        assertFalse(tracker.canDisplayTranscriptForMessage(second))

        // The upsell arms the reset for the next day.
        tracker.upsellDidAppear()
        // Counted before the day passes, so the assertion sees only resets caused by the next
        // call.
        val resetsBefore = paywallResets("convo")
        clock.now = clock.now.plus(Duration.ofDays(1))
        // A day after the upsell, this request records exactly one 'convo' reset, clears
        // impressions and lets m2 through.
        tracker.didRequestAppearance()

        assertEquals(resetsBefore + 1, paywallResets("convo"))
        assertEquals(0, tracker.impressions())
        assertTrue(tracker.canDisplayTranscriptForMessage(second))
    }

    @Test
    fun previewAllowsOnlyTheFirstSetOfMessagesUntilTheDayAfterAnUpsell() = runBlocking {
        val tracker = tracker<WhatToWatchImpressionTracker>(store("what_to_watch"))
        val firstSet = listOf(MessageXid("a"), MessageXid("b"))
        val otherSet = listOf(MessageXid("c"))

        // An empty list does not count as an impression.
        tracker.didAppear(emptyList())
        assertEquals(0, tracker.freeTrialImpressions())
        tracker.didAppear(firstSet)
        // Only the first non-empty set counts, so otherSet adds nothing. The reversed firstSet is
        // still allowed, so the set's order does not matter here.
        tracker.didAppear(otherSet)
        assertEquals(1, tracker.freeTrialImpressions())
        assertTrue(tracker.canDisplayAllTranscripts(firstSet.reversed()))
        assertFalse(tracker.canDisplayAllTranscripts(otherSet))

        tracker.upsellDidAppear()
        // The upsell alone frees nothing on the same day.
        assertFalse(tracker.canDisplayAllTranscripts(otherSet))
        clock.now = clock.now.plus(Duration.ofDays(1))

        // No separate request call is made here. A day after the upsell, this check itself does
        // the reset, records one 'convo preview' event and zeroes the count.
        assertTrue(tracker.canDisplayAllTranscripts(otherSet))
        assertEquals(1, paywallResets("convo preview"))
        assertEquals(0, tracker.freeTrialImpressions())
    }
}
