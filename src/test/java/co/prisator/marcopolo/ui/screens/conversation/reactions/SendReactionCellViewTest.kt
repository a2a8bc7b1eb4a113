/*
 * Checks that SendReactionCellView, once its click listener is set to null, no longer handles
 * taps: the test expects performClick to return false.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendReactionCellViewTest {
    @Test
    fun aTapAfterTheListenerIsClearedDoesNothing() {
        val cell = SendReactionCellView(ApplicationProvider.getApplicationContext(), null)
        cell.setOnClickListener {}
        cell.setOnClickListener(null)
        assertFalse(cell.performClick())
    }
}
