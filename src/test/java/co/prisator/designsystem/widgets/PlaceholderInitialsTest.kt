/*
 * Checks getPlaceholderInitials for word splitting, a single word, a phone number, blank text and
 * null.
 */
package co.prisator.designsystem.widgets

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaceholderInitialsTest {

    @Test
    fun initialsComeFromTheFirstAndLastWordAndPhoneNumbersGetAHash() {
        // Extra spaces are ignored and the middle word is skipped, so adam and apple give AA.
        assertEquals("AA", getPlaceholderInitials("  adam   b apple "))
        assertEquals("J", getPlaceholderInitials("jo"))
        assertEquals("#", getPlaceholderInitials("+1 231 555 0000"))
        assertEquals("", getPlaceholderInitials("   "))
        assertEquals("", getPlaceholderInitials(null))
    }
}
