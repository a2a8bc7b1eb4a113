/*
 * Draws white circles that keep growing and fading out from the center. startAnimation adds
 * _numberOfPulses full-size oval children and gives each an endless fade-and-grow animation, with
 * starts spread evenly over one cycle. stopAnimation stops these children and removes them. A
 * non-empty _animatedViews means the pulses are running, so a second start does nothing.
 */
package co.prisator.marcopolo.ui.widgets.recorder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CirclePulseEmitterView : FrameLayout {
    /**
     * Emptied by stopAnimation so that startAnimation can run again.
     */
    private var _animatedViews = ArrayList<View>()
    private var _numberOfPulses = 8 // Default Value
    private var _animationDiration: Long = 5000 // Default Value

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs)

    fun startAnimation() {
        if (_animatedViews.isNotEmpty()) return

        val circleViews = createSubviews(_numberOfPulses)

        // interval between each pulse animation
        val interval = _animationDiration / circleViews.size

        var offset: Long = 0
        for (pulseView in circleViews) {
            // alpha animation
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.duration = _animationDiration
            alphaAnimation.repeatCount = Animation.INFINITE

            // scale animation
            val scaleAnimation = ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.duration = _animationDiration
            scaleAnimation.repeatCount = Animation.INFINITE

            // animation set
            val animationSet = AnimationSet(true)
            animationSet.startOffset = offset
            offset += interval
            animationSet.interpolator = DecelerateInterpolator()
            animationSet.addAnimation(alphaAnimation)
            animationSet.addAnimation(scaleAnimation)
            animationSet.repeatCount = Animation.INFINITE

            pulseView.startAnimation(animationSet)
        }

        _animatedViews = circleViews
    }

    fun stopAnimation() {
        _animatedViews.forEach { pulseView ->
            pulseView.clearAnimation()
            removeView(pulseView)
        }
        _animatedViews = ArrayList()
    }

    private fun createSubviews(number: Int): ArrayList<View> {
        val createdViews = ArrayList<View>()
        for (i in 0 until number) {
            val pulseView = View(context)
            val shape = GradientDrawable().apply {
                setShape(GradientDrawable.OVAL)
                setColor(Color.WHITE)
            }
            pulseView.setBackground(shape)
            // Each circle fills the emitter, so pulses start at the emitter's full size.
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            pulseView.layoutParams = lp
            addView(pulseView)
            createdViews.add(pulseView)
        }
        return createdViews
    }
}
