/*
 * Touch prompt whose image can pulse by scaling, controlled by a pulse flag read once from XML.
 * The animation is tied to visibility: becoming VISIBLE with the flag set starts it, while any
 * other visibility or detaching from the window clears it.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PromptToTouchViewBinding

@StabilityInferred(parameters = 0)
class PromptToTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val _viewBinding: PromptToTouchViewBinding
    /**
     * Set only in init and with no setter, so pulsing is fixed per instance.
     */
    private var _pulse: Boolean

    init {
        val inflater = LayoutInflater.from(context)
        _viewBinding = PromptToTouchViewBinding.inflate(inflater, this, true)

        _pulse = false

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PromptToTouchView, 0, 0)

            try {
                _pulse = typedArray.getBoolean(R.styleable.PromptToTouchView_pulse, false)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Reattaching does not restart the pulse; it starts again only when setVisibility(VISIBLE)
        // is called.
        if (_pulse && visibility == View.VISIBLE) {
            startPulse()
        } else {
            stopPulse()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPulse()
    }

    private fun startPulse() {
        // Clearing first means repeated VISIBLE calls restart one animation rather than stacking.
        stopPulse()

        // Scales from full size to 0 on both axes around the image center, at 0.5 of its own width
        // and height.
        val scaleAnimation = ScaleAnimation(
            1f,
            0f,
            1f,
            0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        // With REVERSE and INFINITE, each 800ms pass either shrinks or grows the image, so one
        // full pulse takes 1600ms.
        scaleAnimation.duration = 800L
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()

        _viewBinding.promptToTouchViewImg.startAnimation(scaleAnimation)
    }

    private fun stopPulse() {
        _viewBinding.promptToTouchViewImg.clearAnimation()
    }
}
