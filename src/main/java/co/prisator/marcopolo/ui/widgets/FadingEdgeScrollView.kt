/*
 * Reads the per-edge settings and color once at construction, and the framework's fading edge
 * drawing then asks the two strength overrides and getSolidColor for what to draw.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import androidx.annotation.ColorInt
import co.prisator.marcopolo.R

/**
 * A [ScrollView] whose top and bottom fading edges can be individually enabled or forced to be
 * always visible, and whose fading edges use a configurable solid color.
 */
class FadingEdgeScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    private val _topFadingEdgeEnabled: Boolean
    private val _topFadingEdgeAlwaysVisible: Boolean
    private val _bottomFadingEdgeEnabled: Boolean
    private val _bottomFadingEdgeAlwaysVisible: Boolean

    @ColorInt private val _fadingEdgeColor: Int

    init {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FadingEdgeScrollView,
            0,
            0
        )

        try {
            // Each flag is ANDed with the view's own vertical fading edge setting, so with that
            // setting off all four are false and both strengths become 0; unset attributes default
            // to enabled and not always visible.
            _topFadingEdgeEnabled = isVerticalFadingEdgeEnabled && ta.getBoolean(4, true)
            _topFadingEdgeAlwaysVisible = isVerticalFadingEdgeEnabled && ta.getBoolean(3, false)
            _bottomFadingEdgeEnabled = isVerticalFadingEdgeEnabled && ta.getBoolean(1, true)
            _bottomFadingEdgeAlwaysVisible = isVerticalFadingEdgeEnabled && ta.getBoolean(0, false)
            // Without the attribute, the color falls back to ScrollView's own solid color.
            _fadingEdgeColor = ta.getColor(2, super.getSolidColor())
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            ta.recycle()
        }
    }

    override fun getTopFadingEdgeStrength(): Float {
        // With no child there is nothing to scroll, so no edge is drawn.
        if (childCount == 0) return 0.0f

        return when {
            !_topFadingEdgeEnabled -> 0f
            // Full strength regardless of scroll position.
            _topFadingEdgeAlwaysVisible -> 1f
            else -> super.getTopFadingEdgeStrength()
        }
    }

    override fun getBottomFadingEdgeStrength(): Float {
        if (childCount == 0) return 0.0f

        return when {
            !_bottomFadingEdgeEnabled -> 0f
            _bottomFadingEdgeAlwaysVisible -> 1f
            else -> super.getBottomFadingEdgeStrength()
        }
    }

    /**
     * The framework draws the fading edges in this color.
     */
    override fun getSolidColor() = _fadingEdgeColor
}
