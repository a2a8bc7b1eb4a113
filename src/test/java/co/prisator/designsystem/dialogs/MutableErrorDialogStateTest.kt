/*
 * Checks that a dialog's onDismiss clears the shown dialog before running the caller's callback. A
 * show() made inside that callback therefore remains visible. Dismissing the second dialog, which
 * has no callback, leaves the state null.
 */
package co.prisator.designsystem.dialogs

import co.prisator.designsystem.common.UIText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MutableErrorDialogStateTest {

    @Test
    fun dismissingHidesTheDialogBeforeTheCallerRunsSoAShowFromTheCallbackStays() {
        val dialog = MutableErrorDialogState()
        dialog.show(title = "First", onDismiss = { dialog.show(title = "Second") })

        dialog.state.value!!.onDismiss()
        assertEquals("Second", (dialog.state.value!!.title as UIText.FromString).text)

        dialog.state.value!!.onDismiss()
        assertNull(dialog.state.value)
    }
}
