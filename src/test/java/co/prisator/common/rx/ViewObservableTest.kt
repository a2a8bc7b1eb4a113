/*
 * Covers ViewObservable and MainThreadScheduler under Robolectric, driving the main looper by
 * hand. A bound Property delivers values only after the view is attached and the looper is idled,
 * skips equal values, and stops after unbind. A delayed action on a scheduler worker runs once the
 * looper clock passes its delay, unless its subscription was unsubscribed first.
 */
package co.prisator.common.rx

import android.app.Activity
import android.os.Looper
import android.view.View
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewObservableTest {

    @Test
    fun boundPropertyDeliversChangesOnlyWhileAttachedAndUntilUnbound() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        val viewObservable = ViewObservable(view)
        val property = Property("a")
        val seen = mutableListOf<String>()

        // bind returns the key that unbind needs later.
        val key = viewObservable.bind(property) { seen.add(it) }
        // Not attached yet: nothing is subscribed.
        property.set("b")
        assertEquals(emptyList<String>(), seen)

        // Attaching the view and idling the main looper delivers the property's current value "b";
        // the initial "a" is never seen because it was replaced before attachment.
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b"), seen)

        property.set("b") // equal value: no emission
        property.set("c")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b", "c"), seen)

        // After unbind, later sets reach nothing even though the view is still attached.
        viewObservable.unbind(key)
        property.set("d")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b", "c"), seen)
    }

    @Test
    fun unsubscribingADelayedMainThreadActionCancelsIt() {
        // The worker posts onto the main looper, so idleFor advancing 1 s of looper time covers
        // the 100 ms delay.
        val worker = MainThreadScheduler().createWorker()
        var ran = false

        val subscription = worker.schedule({ ran = true }, 100, TimeUnit.MILLISECONDS)
        // Unsubscribing before the delay passes means the action never runs, even after the clock
        // moves past it.
        subscription.unsubscribe()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(false, ran)

        worker.schedule({ ran = true }, 100, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(ran)
    }
}
