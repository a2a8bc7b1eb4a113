/*
 * A tooltip view that inflates and attaches its own layout, fades itself out when tapped, and
 * reports the tap to a listener. A click starts a 400 ms alpha animation from 1 to 0 and sets the
 * view to GONE when alpha reaches 0. update places the pointer using the tab layout width and tab
 * count that the caller passes in.
 */
package co.prisator.marcopolo.ui.screens.home.plus

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import co.prisator.marcopolo.databinding.PlusFamilySettingsTooltipBinding

class PlusFamilySettingsTooltip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(
    context,
    attrs
) {

    /**
     * Must be assigned before the first click, or onTooltipClicked throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: PlusFamilySettingsTooltipListener

    private val _viewBinding: PlusFamilySettingsTooltipBinding

    init {
        _viewBinding = PlusFamilySettingsTooltipBinding.inflate(LayoutInflater.from(getContext()), this, true)

        setOnClickListener {
            onTooltipClicked()
        }
    }

    private fun onTooltipClicked() {
        val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
            .setDuration(400)

        // Hide the tooltip once it has fully faded out
        alphaAnimator.addUpdateListener { valueAnimator ->
            if ((valueAnimator.animatedValue as Float) == 0f) {
                visibility = View.GONE
            }
        }

        AnimatorSet().apply {
            play(alphaAnimator)
            start()
        }

        // Runs as soon as the fade starts, not after it ends.
        listener.plusFamilySettingsTooltipClicked()
    }

    fun update(tabLayoutWidth: Int, numberOfTabs: Int) {
        // Center the pointer within the last tab by offsetting it from the end edge
        _viewBinding.plusFamilySettingsTooltipStickyPointer.measure(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val layoutParams = _viewBinding.plusFamilySettingsTooltipStickyPointer.layoutParams as LayoutParams
        // Uses integer math: a width of 1080, 3 tabs and a pointer width of 40 give 1080/3/2 - 20
        // = 160, and a numberOfTabs of 0 throws ArithmeticException.
        layoutParams.marginEnd = tabLayoutWidth / numberOfTabs / 2 - _viewBinding.plusFamilySettingsTooltipStickyPointer.measuredWidth / 2
        _viewBinding.plusFamilySettingsTooltipStickyPointer.layoutParams = layoutParams
    }

}
