/*
 * Exercises TakeoverDidAppearTracker over a Robolectric SharedPreferences file. scoped() gives a
 * per-key view that counts showings, keeps the time of the first one, records a dismissal, and
 * compares its own showings against other keys' showings within a time window. All state lives in
 * the preferences, so a second tracker over the same file reads it back. ageAllAppearances makes
 * the recorded showings older, which lets the window checks run without waiting; forget clears one
 * key and forgetAllAppearances clears every key.
 */
package co.prisator.attentionSeeker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DidAppearTrackerTest {
    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("did_appear_test", Context.MODE_PRIVATE)
    private val tracker = TakeoverDidAppearTracker(preferences)

    @Test
    fun didAppearCountsEachShowingAndKeepsTheFirstShownTime() {
        val autoRenew = tracker.scoped(TakeoverTrackerKey.AUTO_RENEW)
        assertFalse(autoRenew.hasPreviouslyAppeared)

        autoRenew.didAppear()
        val firstShownAt = autoRenew.firstShownAt
        autoRenew.didAppear()

        assertEquals(2, autoRenew.numberOfTimesShown)
        assertEquals(2, autoRenew.datesShown.size)
        assertEquals(firstShownAt, autoRenew.firstShownAt)
        // Each key's showing dates are stored under a string entry named after the key.
        assertNotNull(preferences.getString("takeovers.AUTO_RENEW.dates_shown", null))
        // Another tracker over the same preferences reads the same state back.
        assertEquals(2, TakeoverDidAppearTracker(preferences).scoped(TakeoverTrackerKey.AUTO_RENEW).numberOfTimesShown)
    }

    @Test
    fun anotherItemCountsOnlyWhenItIsNotExcludedAndWithinTheWindow() {
        tracker.scoped(TakeoverTrackerKey.AUTO_RENEW).didAppear()
        val monthlyUpsell = tracker.scoped(TakeoverTrackerKey.MONTHLY_UPSELL)
        val autoRenew = tracker.scoped(TakeoverTrackerKey.AUTO_RENEW)

        // Only AUTO_RENEW has appeared: MONTHLY_UPSELL sees it as another item, while AUTO_RENEW
        // does not count its own showing.
        assertTrue(monthlyUpsell.hasAnotherItemAppeared(within = Duration.ofDays(1)))
        assertFalse(autoRenew.hasAnotherItemAppeared(within = Duration.ofDays(1)))
        // Passing AUTO_RENEW in the excluded set leaves no other item, so the answer turns false.
        assertFalse(
            monthlyUpsell.hasAnotherItemAppeared(setOf(TakeoverTrackerKey.AUTO_RENEW), Duration.ofDays(1))
        )
        // For AUTO_RENEW there is no other key's showing at all, so there is no date.
        assertNull(autoRenew.mostRecentDateAnotherItemAppeared())

        // After two days of ageing the showing falls outside a 1-day window but is still inside a
        // 3-day window.
        tracker.ageAllAppearances(Duration.ofDays(2))
        assertFalse(monthlyUpsell.hasAnotherItemAppeared(within = Duration.ofDays(1)))
        assertTrue(monthlyUpsell.hasAnotherItemAppeared(within = Duration.ofDays(3)))
    }

    @Test
    fun forgettingClearsOnlyTheForgottenKeys() {
        val autoRenew = tracker.scoped(TakeoverTrackerKey.AUTO_RENEW)
        val monthlyUpsell = tracker.scoped(TakeoverTrackerKey.MONTHLY_UPSELL)
        autoRenew.didAppear()
        autoRenew.didDismiss()
        monthlyUpsell.didAppear()

        // Forgetting AUTO_RENEW resets its count, dismissal and dates, while MONTHLY_UPSELL keeps
        // its single showing.
        autoRenew.forget()
        assertEquals(0, autoRenew.numberOfTimesShown)
        assertFalse(autoRenew.hasAlreadyBeenDismissed)
        assertTrue(autoRenew.datesShown.isEmpty())
        assertEquals(1, monthlyUpsell.numberOfTimesShown)

        tracker.forgetAllAppearances()
        // With every key forgotten, no showing remains to give a most recent date.
        assertNull(tracker.mostRecentAppearDate())
    }
}
