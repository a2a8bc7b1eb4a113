/*
 * Checks that PairLiveData, after losing and regaining its only observer, emits one change as the
 * pair (previous, new).
 */
package co.prisator.marcopolo.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PairLiveDataTest {
    @Test
    fun aChangeAfterGoingInactiveAndActiveAgainIsEmittedOnceWithItsPreviousValue() {
        val source = MutableLiveData("a")
        val pairs = PairLiveData(source)
        val seen = mutableListOf<Pair<String?, String?>>()
        val observer = Observer<Pair<String?, String?>> { seen += it }
        // the screen is shown, backgrounded, then resumed
        pairs.observeForever(observer)
        pairs.removeObserver(observer)
        pairs.observeForever(observer)
        // Drops whatever the observe/remove/observe cycle emitted, so only the change made after
        // reactivation is judged.
        seen.clear()

        source.value = "b"

        // Exactly one emission: the value before the change, "a", paired with "b".
        assertEquals(listOf("a" to "b"), seen)
    }
}
