/*
 * Draws the notifications preferences top bar with native graphics and checks that its back button
 * paints something. It renders the whole window into a bitmap and compares each pixel inside the
 * button's bounds with the button's top-left pixel.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes view.draw produce real pixels that the bitmap comparison can inspect.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationPreferencesCenterTopBarTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theBackButtonDrawsAnIcon() {
        // The bar is built with a back action that does nothing, and the value it returns is
        // invoked inside setContent.
        composeRule.setContent { NotificationPreferencesCenterTopBar {}() }

        // Compose's onNode fails unless exactly one node matches, so the back button must be the
        // bar's only clickable node.
        val bounds = composeRule.onNode(hasClickAction()).getBoundsInRoot()
        val view = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        composeRule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // Converts the bounds from dp to whole pixels, right and bottom excluded.
        val (xs, ys) = with(composeRule.density) {
            (bounds.left.roundToPx() until bounds.right.roundToPx()) to (bounds.top.roundToPx() until bounds.bottom.roundToPx())
        }
        val corner = bitmap.getPixel(xs.first, ys.first)
        // Passes as soon as any pixel differs from the corner colour; a blank button is all one
        // colour and fails.
        assertTrue("the back button shows only the bar's colour", xs.any { x -> ys.any { y -> bitmap.getPixel(x, y) != corner } })
    }
}
