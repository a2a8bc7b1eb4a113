/*
 * Moves a View through a chain of linear segments, each a fixed vertical step with a random
 * horizontal drift. It can then finish with a short scale-and-fade pop before running finalAction
 * and cleanup. Each segment's end action calls floatView again with one fewer segment, reusing the
 * same ViewPropertyAnimator with its start delay reset to zero. The chain stops early, running
 * only cleanup, as soon as the view is no longer shown.
 */
package co.prisator.marcopolo.utils

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import java.util.Random
import kotlin.jvm.JvmStatic

object AnimUtils {
    @JvmStatic
    fun floatView(
        toAnimate: View,
        animator: ViewPropertyAnimator,
        segments: Int,
        xSegmentVariance: Float,
        ySegmentDistance: Int,
        segmentDurationMs: Long,
        pop: Boolean,
        finalAction: Runnable?,
        cleanup: Runnable?
    ): ViewPropertyAnimator {
        val random = Random()
        if (segments > 0) {
            // Drift magnitude is uniform up to xSegmentVariance with a random sign. With a
            // variance of 20, for example, each segment shifts between -20 and 20 pixels.
            val xAnimDistance = random.nextFloat() * xSegmentVariance * if (random.nextBoolean()) 1 else -1
            animator.translationYBy(ySegmentDistance.toFloat())
                .translationXBy(xAnimDistance)
                .setDuration(segmentDurationMs)
                .setInterpolator(LinearInterpolator())
                .withEndAction {
                    if (toAnimate.isShown) {
                        floatView(
                            toAnimate,
                            animator.setStartDelay(0),
                            segments - 1,
                            xSegmentVariance,
                            ySegmentDistance,
                            segmentDurationMs,
                            pop,
                            finalAction,
                            cleanup
                        )
                    } else {
                        cleanup?.run()
                    }
                }.start()
        } else if (pop) {
            // If pop is set but the view is already hidden, no animation is configured, so neither
            // finalAction nor cleanup runs.
            if (toAnimate.isShown) {
                // The 150 ms pop keeps the segment speed. With ySegmentDistance 100 and
                // segmentDurationMs 300, it moves a further 100 * 150 / 300 = 50.
                animator.setStartDelay(0).scaleXBy(1.02f).scaleYBy(1.02f).alpha(0f).translationYBy(ySegmentDistance * (150f / segmentDurationMs)).setDuration(150)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (toAnimate.isShown) {
                            finalAction?.run()
                        }
                        cleanup?.run()
                    }.start()
            }
        } else {
            // With no segments left and no pop, only the end callbacks are attached to the
            // animator before it starts.
            animator.withEndAction {
                if (toAnimate.isShown) {
                    finalAction?.run()
                }
                cleanup?.run()
            }
        }
        animator.start()
        return animator
    }

    /**
     * A no-op AnimationListener, so subclasses override only the callbacks they need.
     */
    open class AnimationAdapter : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }
}
