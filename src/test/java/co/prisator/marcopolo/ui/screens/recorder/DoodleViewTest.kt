/*
 * Feeds an enabled DoodleView a down at (0,0) and moves to (6,6) and (12,12). It then reads the
 * private doodles list by reflection and expects a single stroke whose path bounds reach x = 12.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.graphics.RectF
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DoodleViewTest {
    @Test
    fun aSlowDragStillDrawsItsStroke() {
        val view = DoodleView(ApplicationProvider.getApplicationContext())
        view.isEnabled = true
        // Every event has equal x and y, so the stroke runs along the diagonal in 6-pixel steps.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 6f, MotionEvent.ACTION_MOVE to 12f)
            .forEach { (action, at) -> view.onTouchEvent(MotionEvent.obtain(0L, 0L, action, at, at, 0)) }
        val doodles = DoodleView::class.java.getDeclaredField("doodles").apply { isAccessible = true }
        val bounds = RectF().also { (doodles.get(view) as List<PaletteDoodle>).single().path.computeBounds(it, true) }
        // A right bound of 12 shows that the last, small move was added to the path; the tolerance
        // is 0.01.
        assertEquals(12f, bounds.right, 0.01f)
    }
}
