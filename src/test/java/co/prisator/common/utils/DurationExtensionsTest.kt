/*
 * Checks formatToTime: 65.9 s gives "1:05", so the fraction of a second is dropped and not rounded
 * up to "1:06", and 3725 s, which is 1 h 2 min 5 s, gives "1:02:05", with the hour part present
 * only when there are hours.
 */
package co.prisator.common.utils

import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DurationExtensionsTest {

    @Test
    fun hoursAreShownOnlyWhenPresentAndSecondFractionsAreDropped() {
        // Fixes the default locale so the digits come out in a predictable form.
        Locale.setDefault(Locale.US)
        assertEquals("1:05", Duration.ofMillis(65_900).formatToTime())
        assertEquals("1:02:05", Duration.ofSeconds(3725).formatToTime())
    }
}
