/*
 * Converts dp to pixels, truncating toward zero: a fixed 24dp margin for the given metrics, and
 * Int.toPx using the system density (10 at 2.75 gives 27).
 */
package co.prisator.marcopolo.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

val DisplayMetrics.fullScreenActivityTopMargin: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, this).toInt()

val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
