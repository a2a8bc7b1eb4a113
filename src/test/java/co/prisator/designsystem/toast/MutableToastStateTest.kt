/*
 * Checks that MutableToastState starts hidden, that success shows a visible Text toast with the
 * check icon, and that once its show duration has passed the same toast stays in the state with
 * only isVisible turned off.
 */
package co.prisator.designsystem.toast

import co.prisator.designsystem.R
import co.prisator.designsystem.common.UIText
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MutableToastStateTest {

    @Test
    fun successShowsTheTextWithTheCheckIconThenHidesIt() = runBlocking {
        // A 10 ms show duration keeps the wait inside success, and so the join below, short.
        val toast = MutableToastState(showDuration = Duration.ofMillis(10))
        assertFalse(toast.asStateFlow().value.isVisible)

        // Undispatched, so the toast is shown before launch returns and the delay is running.
        val showing = launch(start = CoroutineStart.UNDISPATCHED) { toast.success(UIText("Saved")) }
        val shown = toast.asStateFlow().value as ToastState.Text
        assertTrue(shown.isVisible)
        assertEquals(R.drawable.ic_check_16, shown.iconRes)

        showing.join()
        assertEquals(shown.copy(isVisible = false), toast.asStateFlow().value)
    }
}
