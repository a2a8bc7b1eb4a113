package co.prisator.marcopolo.utils

import android.view.View

/**
 * Fades the view out from its current alpha, runs [swap] to change its content while hidden, then
 * fades it back in. A view that is already transparent swaps at once and only fades in.
 */
fun View.fadeSwap(duration: Long = 250, swap: () -> Unit) {
    animate().cancel()
    animate().alpha(0.0f).setDuration((duration * alpha).toLong()).withEndAction {
        swap()
        animate().alpha(1.0f).setDuration(duration).start()
    }.start()
}
