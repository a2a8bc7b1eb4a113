/*
 * Checks that a subscription to the observable of a MutableStateFlow-backed property collects only
 * while it is subscribed. The test counts the flow's subscribers before and after unsubscribe, and
 * idles the Robolectric main looper after each step so the collection can start and then stop.
 */
package co.prisator.marcopolo

import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MutableStatePropertyTest {
    @Test
    fun unsubscribingStopsTheCollection() {
        val state = MutableStateFlow("a")
        val seen = mutableListOf<String>()
        val subscription = MutableStateProperty(state).observable.subscribe { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, state.subscriptionCount.value)

        subscription.unsubscribe()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, state.subscriptionCount.value)
        // The state is never changed, so the initial "a" delivered on subscribe is the only value
        // seen.
        assertEquals(listOf("a"), seen)
    }
}
