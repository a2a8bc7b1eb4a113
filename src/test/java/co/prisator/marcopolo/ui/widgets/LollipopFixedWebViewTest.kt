/*
 * Checks that a LollipopFixedWebView built on an Activity keeps that very Activity as its context.
 */
package co.prisator.marcopolo.ui.widgets

import android.app.Activity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LollipopFixedWebViewTest {
    @Test
    fun webViewKeepsTheActivityContextAfterLollipop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertSame(activity, LollipopFixedWebView(activity).context)
    }
}
