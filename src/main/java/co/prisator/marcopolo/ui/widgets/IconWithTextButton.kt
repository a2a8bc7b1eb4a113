/*
 * Compound button that inflates its layout and styles it from attributes read by position: label
 * text, root background, text color, icon image, icon tint, text size and padding. Each read
 * carries its own default, so an attribute left out of the XML falls back to a built-in drawable,
 * color or dp value.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.IconWithTextButtonBinding

@StabilityInferred(parameters = 0)
class IconWithTextButton : FrameLayout {
    private val _viewBinding: IconWithTextButtonBinding

    /**
     * Delegates with null attrs, so every read below takes its default.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        _viewBinding = IconWithTextButtonBinding.inflate(inflater, this, true)

        // Attribute indices within R.styleable.IconWithTextButton
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconWithTextButton)

        _viewBinding.textView.text = typedArray.getString(4)

        val bg = typedArray.getResourceId(
            0,
            R.drawable.bg_marco_polo_orange_rounded_6dp
        )
        // The background goes on rootLayout, the inflated child, not on this FrameLayout.
        _viewBinding.rootLayout.setBackgroundResource(bg)

        val defaultTextColor = ContextCompat.getColor(context, R.color.walter)
        val iconTextColor = typedArray.getColor(5, defaultTextColor)
        _viewBinding.textView.setTextColor(iconTextColor)

        val defaultIcon = R.drawable.ic_plus_white
        val iconResId = typedArray.getResourceId(2, defaultIcon)
        _viewBinding.iconImageView.setImageResource(iconResId)

        val defaultIconTint = ContextCompat.getColor(context, R.color.walter)
        val iconTint = typedArray.getColor(3, defaultIconTint)
        // setColorFilter with a single color tints the whole drawable, replacing its own colors.
        _viewBinding.iconImageView.setColorFilter(iconTint)

        // Converted from dp to pixels for this screen; at density 2.0, 20dp gives 40px, truncated
        // by toInt.
        val defaultTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            resources.displayMetrics
        ).toInt()
        val iconTextSize = typedArray.getDimensionPixelSize(6, defaultTextSize)
        // The size is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid a second
        // scaling.
        _viewBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize.toFloat())

        val defaultPaddingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        ).toInt()
        val paddingHorizontal = typedArray.getDimensionPixelSize(1, defaultPaddingHorizontal)
        val defaultPaddingVertical = 0
        val paddingVertical = typedArray.getDimensionPixelSize(7, defaultPaddingVertical)
        // The horizontal value is used for both left and right and the vertical one for top and
        // bottom; with the defaults at density 3.0 this gives 48px, 0, 48px, 0.
        _viewBinding.rootLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        typedArray.recycle()
    }
}
