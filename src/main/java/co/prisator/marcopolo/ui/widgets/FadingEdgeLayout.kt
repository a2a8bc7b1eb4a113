package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A [ConstraintLayout] whose content fades out at its left and right edges, over the platform's
 * fading edge length.
 */
class FadingEdgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        isHorizontalFadingEdgeEnabled = true
        // The fade is drawn by View.draw, which a layout that does not draw would skip.
        setWillNotDraw(false)
    }

    override fun getLeftFadingEdgeStrength(): Float = if (childCount == 0) 0f else 1f

    override fun getRightFadingEdgeStrength(): Float = if (childCount == 0) 0f else 1f
}
