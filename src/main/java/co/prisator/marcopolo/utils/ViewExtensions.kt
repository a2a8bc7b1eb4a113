/*
 * Adds View and ViewGroup helpers for finding where a view is, inflating layouts and running short
 * property animations. The fade helpers set alpha to its starting value before animating. They
 * also guard the end callback with a flag, so endHandler runs once whether the animation ends or
 * is cancelled. The inset helpers move screen coordinates up by the top system-bar inset.
 */
package co.prisator.marcopolo.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import kotlin.math.roundToInt

/**
 * Centre in the parent's coordinates, with translation included in x and y. width / 2 is integer
 * division, so a 101 px wide view at x = 10.0 gives 10 + 50 = 60.
 */
val View.centerInPx: Pair<Int, Int>
    get() = (x + width / 2).roundToInt() to (y + height / 2).roundToInt()

val View.screenLocation: IntArray
    get() = IntArray(2).apply {
        getLocationOnScreen(this)
    }

fun ViewGroup.inflateWithin(@LayoutRes layoutResId: Int, attach: Boolean): View =
    LayoutInflater.from(context).inflate(layoutResId, this, attach)

fun View.fadeIn(
    duration: Long = 250,
    startDelay: Long = 0,
    startHandler: () -> Unit,
    endHandler: () -> Unit
) {
    // Setting alpha to 0 first makes the fade always run the full 0 to 1 range, even if the view
    // was already partly visible.
    alpha = 0.0f
    animate().alpha(1.0f).setStartDelay(startDelay).setDuration(duration).setListener(object :
        AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            startHandler()
        }

        // Android calls onAnimationCancel and then onAnimationEnd when an animation is cancelled,
        // and this flag stops endHandler from running twice.
        private var handled = false

        override fun onAnimationEnd(animation: Animator) {
            if (!handled) endHandler()
            handled = true
        }

        override fun onAnimationCancel(animation: Animator) {
            if (!handled) endHandler()
            handled = true
        }
    })
}

fun View.fadeOut(
    duration: Long = 250,
    startDelay: Long = 0,
    startHandler: () -> Unit,
    endHandler: () -> Unit
) {
    // Starting from alpha 1 makes the fade-out always cover the full range, whatever the view's
    // current alpha.
    alpha = 1.0f
    animate().alpha(0.0f).setStartDelay(startDelay).setDuration(duration).setListener(object :
        AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            startHandler()
        }

        private var handled = false

        override fun onAnimationEnd(animation: Animator) {
            if (!handled) endHandler()
            handled = true
        }

        override fun onAnimationCancel(animation: Animator) {
            if (!handled) endHandler()
            handled = true
        }
    })
}

fun View.flash() {
    animate()
        .setInterpolator(AccelerateInterpolator())
        .alpha(1.0f)
        .scaleY(1.0f)
        .setDuration(20)
        .withEndAction {
            // Runs only after the 20 ms grow-in finishes, then shrinks the view vertically to 80%
            // while fading it out.
            animate()
                .scaleY(0.8f)
                .alpha(0.0f)
                .setDuration(20)
        }
}

fun View.slightExpandCollapse() {
    animate()
        .setInterpolator(BounceInterpolator())
        .scaleX(1.2f).scaleY(1.2f)
        .setDuration(80)
        .withEndAction {
            // Returns the scale to 1 after the 80 ms bounce up to 1.2, so one pulse takes about
            // 160 ms.
            animate().scaleX(1f).scaleY(1f).setDuration(80)
        }
}

val View.systemInsetTop: Int
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    get() = when {
        // On API 30 and later the system-bar inset is read ignoring visibility, so hidden bars
        // still count, while older versions use the stable inset. rootWindowInsets is null for a
        // view that is not attached, so the view must be attached.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> rootWindowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()).top
        else -> rootWindowInsets.stableInsetTop
    }

val View.insetAdjustedDrawingRect: Rect
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    get() = screenLocation.let { (viewX, viewY) ->
        val systemTranslation = systemInsetTop
        Rect(viewX,
            viewY - systemTranslation,
            viewX + width,
            viewY + height - systemTranslation)
    }
