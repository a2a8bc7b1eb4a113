/*
 * A custom upgrade button that inflates its own layout into this FrameLayout. In init it reads
 * MarcoPoloPlusButton XML attributes once to style the title, background, padding and upgrade
 * icon, with a default for each attribute left unset. Afterwards, code can change only the text
 * and the icon's visibility.
 */
package co.prisator.marcopolo.ui.screens.enthusiast

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.MarcoPoloPlusButtonBinding
import android.widget.ImageView
import android.widget.TextView

class MarcoPoloPlusButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflates with attachToParent true, so the layout root becomes a child of this frame. The
     * getters below read through the binding each time.
     */
    private val _viewBinding = MarcoPoloPlusButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private val rootLayout: ConstraintLayout get() = _viewBinding.root
    private val textView: TextView get() = _viewBinding.plusButtonTextView
    private val upgradeIcon: ImageView get() = _viewBinding.plusButtonUpgradeIcon

    init {
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MarcoPoloPlusButton)

        // Uses the string resource when no title_text is given.
        textView.text = attrsArray.getString(R.styleable.MarcoPoloPlusButton_title_text) ?: context.getText(R.string.plus_upsell_try_free_subscribe)

        val backgroundResId = attrsArray.getResourceId(
            R.styleable.MarcoPoloPlusButton_background_res_id,
            R.drawable.bg_marco_polo_orange_rounded_6dp
        )
        rootLayout.setBackgroundResource(backgroundResId)

        val textColor = attrsArray.getColor(
            R.styleable.MarcoPoloPlusButton_title_text_color,
            ContextCompat.getColor(context, R.color.walter)
        )
        textView.setTextColor(textColor)

        // The icon takes the same colour as the title through MULTIPLY, so a title_text_color also
        // tints the icon.
        upgradeIcon.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY)

        val titleTextFont = attrsArray.getResourceId(R.styleable.MarcoPoloPlusButton_title_text_font, 0)
        // Zero means no font attribute. The font is not loaded in the layout editor preview.
        if (titleTextFont != 0 && !isInEditMode) {
            textView.typeface = ResourcesCompat.getFont(context, titleTextFont)
        }

        // The default is 20dp turned into pixels, so at density 2.0 it is 40px. It is applied in
        // PX units because it is already in pixels.
        val textSize = attrsArray.getDimensionPixelSize(
            R.styleable.MarcoPoloPlusButton_title_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        val textTopBottomPadding = attrsArray.getDimensionPixelSize(
            R.styleable.MarcoPoloPlusButton_title_text_top_bottom_padding,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        )
        val topBottomPadding = attrsArray.getDimensionPixelSize(
            R.styleable.MarcoPoloPlusButton_top_bottom_padding,
            0
        )
        // title_text_top_bottom_padding is applied to left and right, and top_bottom_padding to
        // top and bottom. The defaults are 16dp horizontally and 0 vertically.
        rootLayout.setPadding(textTopBottomPadding, topBottomPadding, textTopBottomPadding, topBottomPadding)

        val upgradeIconIsVisible = attrsArray.getBoolean(R.styleable.MarcoPoloPlusButton_upgrade_icon_is_visible, true)
        upgradeIcon.visibility = if (upgradeIconIsVisible) VISIBLE else GONE

        // The layout's own icon stays unless a drawable is given.
        attrsArray.getDrawable(R.styleable.MarcoPoloPlusButton_upgrade_icon_drawable)?.let {
            upgradeIcon.setImageDrawable(it)
        }

        // No attribute may be read from attrsArray after this.
        attrsArray.recycle()
    }

    var text: CharSequence
        get() = textView.text
        set(aString) {
            textView.text = aString
        }

    var upgradeIconIsVisible: Boolean
        get() {
            // Only VISIBLE reads as true; INVISIBLE would read false.
            return upgradeIcon.visibility == VISIBLE
        }
        set(newValue) {
            // Uses GONE, so a hidden icon takes no layout space.
            upgradeIcon.visibility = if (newValue) {
                VISIBLE
            } else {
                GONE
            }
        }

}
