package co.prisator.marcopolo.ui.diffable

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

data class ItemPadding(
    val start: Int = 0,
    val end: Int = 0,
    val left: Int = 0,
    val right: Int = 0,
    val top: Int = 0,
    val bottom: Int = 0
) {

    /**
     * A function to convert the padding from DP values to Pixels based on the display metrics
     */
    fun dpToPixels(displayMetrics: DisplayMetrics): ItemPadding {
        // Gives pixels per 1 dp. At density 2.0, start = 8 becomes 16. At 1.5, 3 dp is 4.5 and
        // rounds to 5.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics).toDouble()
        return ItemPadding(
            (start * dp).roundToInt(),
            (end * dp).roundToInt(),
            (left * dp).roundToInt(),
            (right * dp).roundToInt(),
            (top * dp).roundToInt(),
            (bottom * dp).roundToInt()
        )
    }
}
