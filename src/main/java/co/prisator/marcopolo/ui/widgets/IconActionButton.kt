/*
 * Compound button that inflates its own layout and fills an icon text view, an icon image view and
 * a label from XML attributes, with one background tint shared by both icon views. Each icon view
 * is hidden when it has nothing to show, so only a populated icon takes space, and setIconText
 * applies the same rule when the text changes at runtime.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.IconActionButtonBinding

@StabilityInferred(parameters = 0)
class IconActionButton : FrameLayout {
    private val _binding: IconActionButtonBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(getContext())
        _binding = IconActionButtonBinding.inflate(inflater, this, true)

        // With no attrs nothing here runs, so the views keep their layout values and their
        // visibility is left untouched.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.IconActionButton)
            val defaultBackgroundTint = ContextCompat.getColor(context, R.color.summer_sky)
            // Falls back to summer_sky when the tint attribute is absent, and valueOf gives one
            // color for every state.
            val backgroundTintStateList = ColorStateList.valueOf(typedArray.getColor(R.styleable.IconActionButton_iconBackgroundTint, defaultBackgroundTint))
            _binding.iconTextView.backgroundTintList = backgroundTintStateList
            _binding.iconTextView.text = typedArray.getString(R.styleable.IconActionButton_iconText)
            _binding.iconImageView.backgroundTintList = backgroundTintStateList
            _binding.iconImageView.setImageDrawable(typedArray.getDrawable(R.styleable.IconActionButton_iconSrc))
            _binding.label.text = typedArray.getString(R.styleable.IconActionButton_labelText)

            // Visibility is derived after the text is assigned and uses isNullOrBlank, so text
            // such as "  " collapses the view instead of leaving an empty gap.
            _binding.iconTextView.visibility = when {
                _binding.iconTextView.text.isNullOrBlank() -> GONE
                else -> VISIBLE
            }
            _binding.iconImageView.visibility = when {
                _binding.iconImageView.drawable == null -> GONE
                else -> VISIBLE
            }
            typedArray.recycle()
        }
    }

    fun setIconText(iconText: String?) {
        _binding.iconTextView.text = iconText

        _binding.iconTextView.visibility = when {
            iconText.isNullOrBlank() -> GONE
            else -> VISIBLE
        }
    }
}
