/*
 * Sizes a DialogFragment's window, either full screen or as a percentage of the screen width (80
 * on a 1080 px screen gives 864 px). Both are no-ops while the dialog or its window is null.
 */
package co.prisator.marcopolo.utils

import android.view.WindowManager
import androidx.fragment.app.DialogFragment

fun DialogFragment.setWidthByPercent(percent: Int, height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
    val percentage = percent.toFloat() / 100
    val width = resources.displayMetrics.widthPixels * percentage
    dialog?.window?.setLayout(width.toInt(), height)
}

fun DialogFragment.setFullscreen() {
    dialog?.window?.setLayout(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT
    )
}
