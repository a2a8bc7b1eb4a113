/*
 * Pins down what Property's observable delivers and how combine pairs two properties. A subscriber
 * gets the current value at once, then only sets that change the value, plus any explicit
 * notifyObservers call.
 */
package co.prisator.marcopolo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropertyTest {

    @Test
    fun observersGetTheCurrentValueThenOnlyChanges() {
        val property = Property("a")
        val seen = mutableListOf<String>()
        property.observable.subscribe { seen.add(it) }

        // Setting "a" again adds nothing, and the second set of "b" adds nothing either. The last
        // "b" in seen comes from notifyObservers, so seen is [a, b, b].
        property.set("a")
        property.set("b")
        property.set("b")
        property.notifyObservers()

        assertEquals(listOf("a", "b", "b"), seen)
        assertEquals("b", property.get())
    }

    @Test
    fun combineEmitsOnceBothHaveValuesAndAgainOnEachChange() {
        val first = Property(1)
        val second = Property("x")
        val seen = mutableListOf<Pair<Int, String>>()
        // The first pair (1, "x") comes at subscribe, then one new pair follows each change to
        // either side, giving three pairs in all.
        first.combine(second).subscribe { seen.add(it) }

        second.set("y")
        first.set(2)

        assertEquals(listOf(1 to "x", 1 to "y", 2 to "y"), seen)
    }
}
