/*
 * Builds a two-option toggle from an inflated layout and keeps each button's checked state,
 * elevation, text color and font in step, so one button is styled as selected. Attributes read
 * once in init supply the labels, the discount text and its visibility, the colors, the background
 * tint and the starting choice. The button1Selected and button2Selected setters share one rule:
 * setting either to false sets the other to true. After setup, a checked-change listener on the
 * toggle re-applies the styling and tells the single registered listener about each change.
 */
package co.prisator.marcopolo.ui.growth

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UpsellToggleSwitchBinding

class UpsellToggleSwitch(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so its views become children of this layout. The button
     * and discount fields below read from it, so it must stay declared first.
     */
    private val _viewBinding = UpsellToggleSwitchBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Holds one listener only. It is null until setSwitchToggledListener runs, so toggles before
     * that are not reported.
     */
    private var _listener: SwitchToggledListener? = null
    private val _button1 = _viewBinding.button1
    private val _button2 = _viewBinding.button2
    val discountInfo = _viewBinding.discountInfo
    /**
     * Both colors stay 0 until init reads them, so a selection applied before then would give the
     * button text a color of 0.
     */
    private var _selectedTextColor: Int = 0
    private var _deselectedTextColor: Int = 0

    /**
     * Setting this to true checks button 1, unchecks button 2, and gives button 1 the raised elevation,
     * selected color and bold font. Setting it to false selects button 2 instead.
     */
    var button1Selected: Boolean
        get() = _button1.isChecked
        set(value) {
            // False becomes selecting button 2. That setter receives true, so it never calls back
            // here, and button2Selected mirrors this rule.
            if (!value) { button2Selected = true; return }
            _button1.isChecked = value
            _button2.isChecked = !value
            _button1.elevation = resources.getDimension(R.dimen.upsell_toggle_drop_shadow)
            _button2.elevation = 0f

            _button1.setTextColor(_selectedTextColor)
            _button2.setTextColor(_deselectedTextColor)

            // Fonts are not loaded in the layout editor preview. Colors and elevation are still
            // applied there.
            if (!isInEditMode) {
                _button1.typeface = ResourcesCompat.getFont(
                    context, R.font.gotham_rounded_bold
                )
                _button2.typeface = ResourcesCompat.getFont(
                    context, R.font.gotham_rounded_med
                )
            }
        }

    var button2Selected: Boolean
        get() = _button2.isChecked
        set(value) {
            if (!value) { button1Selected = true; return }
            _button2.isChecked = value
            _button1.isChecked = !value
            _button2.elevation = resources.getDimension(R.dimen.upsell_toggle_drop_shadow)
            _button1.elevation = 0f

            _button2.setTextColor(_selectedTextColor)
            _button1.setTextColor(_deselectedTextColor)

            if (!isInEditMode) {
                _button2.typeface = ResourcesCompat.getFont(
                    context, R.font.gotham_rounded_bold
                )
                _button1.typeface = ResourcesCompat.getFont(
                    context, R.font.gotham_rounded_med
                )
            }
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UpsellToggleSwitch,
            0,
            0
        )

        // Each index is a position in the UpsellToggleSwitch styleable array. The finally block
        // recycles the array even if a read throws.
        try {
            // Button 1 text
            typedArray.getString(0)?.let {
                setButton1Text(it)
            }

            // Button 2 text
            typedArray.getString(1)?.let {
                setButton2Text(it)
            }

            // Discount text
            typedArray.getString(4)?.let {
                setDiscountText(it)
            }

            // Whether the discount info is shown
            discountInfo.visibility =
                if (typedArray.getBoolean(5, true)) VISIBLE else INVISIBLE

            // The colors must be read before the initial selection below, because the selection
            // setters apply them to the button text.
            _selectedTextColor = typedArray.getColor(
                7,
                ContextCompat.getColor(context, R.color.pumpkin_plus)
            )

            _deselectedTextColor = typedArray.getColor(
                3,
                ContextCompat.getColor(context, R.color.walter)
            )

            val toggleBackgroundTint = typedArray.getColor(
                2,
                ContextCompat.getColor(context, R.color.upsell_toggle_switch_deselected)
            )

            _viewBinding.toggle.background.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    toggleBackgroundTint,
                    BlendModeCompat.SRC_ATOP
                )

            // Initially selected button
            when (typedArray.getInt(6, 0)) {
                // With the default of 0, button 1 starts selected. Any other value leaves both
                // buttons as the layout set them.
                0 -> button1Selected = true
                1 -> button2Selected = true
            }

            // This listener is attached after the initial selection, so that selection is never
            // reported. Whichever button is now checked is restyled through its setter before the
            // callback runs. If neither button is checked, nothing happens.
            _viewBinding.toggle.setOnCheckedChangeListener { _, _ ->
                when {
                    _button1.isChecked -> {
                        button1Selected = true
                        _listener?.onSwitchToggled()
                    }
                    _button2.isChecked -> {
                        button2Selected = true
                        _listener?.onSwitchToggled()
                    }
                }
            }
        } finally {
            // Recycle the array so another instance can get it.
            typedArray.recycle()
        }
    }

    fun setButton1Text(text: CharSequence) = _button1.setText(text)

    fun getButton1Text(): CharSequence = _button1.text

    fun setButton2Text(text: CharSequence) = _button2.setText(text)

    fun getButton2Text(): CharSequence = _button2.text

    fun setDiscountText(text: CharSequence) { discountInfo.text = text }

    fun getDiscountText(): CharSequence = discountInfo.text

    fun setSwitchToggledListener(listener: SwitchToggledListener) {
        _listener = listener
    }
}
