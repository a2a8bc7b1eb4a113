/*
 * A toolbar configured by direct setter calls and by XML attributes read once in init, rather than
 * by a controller. It inflates the same layout and tints the back icon. It redirects the Toolbar
 * title methods to its own title view, and its other setters change the visibility or styling of
 * the action, back and cancel views.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ToolbarClearAllBinding
import co.prisator.marcopolo.utils.getColor

class ToolbarWithActionText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    private val viewBinding = ToolbarClearAllBinding.inflate(LayoutInflater.from(context), this, true)
    val title get() = viewBinding.toolbarTitle
    val action get() = viewBinding.toolbarAction
    val backBtn get() = viewBinding.toolbarBackBtn
    val cancelBtn get() = viewBinding.toolbarCancelBtn

    init {
        backBtn.setColorFilter(getColor(R.color.slate), PorterDuff.Mode.SRC_ATOP)
        context.obtainStyledAttributes(attrs, R.styleable.ToolbarWithActionText).apply {
            // Styleable index 1 holds the title text, index 0 whether the action is shown
            title.text = getString(1)
            // Defaults to true, so the action stays visible when the attribute is absent from XML.
            val shouldShowAction = getBoolean(0, true)
            action.visibility = if (shouldShowAction) View.VISIBLE else View.GONE
            // Returns the typed array for reuse, so both values above must be read before this
            // call.
            recycle()
        }
    }

    /**
     * These overrides route the title to the inflated text view instead of the Toolbar's built-in
     * title.
     */
    override fun setTitle(@StringRes titleRes: Int) {
        title.setText(titleRes)
    }

    override fun setTitle(t: CharSequence) {
        title.text = t
    }

    override fun getTitle(): CharSequence {
        return title.text
    }

    fun setActionVisible(isVisible: Boolean) {
        action.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setActionText(t: CharSequence) {
        action.text = t
    }

    fun getActionText(): CharSequence {
        return action.text
    }

    /**
     * The dimension is resolved to whole pixels and set with the pixel unit, so it is not scaled a
     * second time. The title defaults to mixed case, while the action variant below defaults to
     * all caps.
     */
    fun configureTitleTextAppearance(
        @ColorRes colorRes: Int,
        @DimenRes textSizeDimen: Int,
        isAllCaps: Boolean = false
    ) {
        val textSize = resources.getDimensionPixelSize(textSizeDimen).toFloat()
        title.setTextColor(resources.getColor(colorRes))
        title.isAllCaps = isAllCaps
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun configureActionTextAppearance(
        @ColorRes colorRes: Int,
        @DimenRes textSizeDimen: Int,
        isAllCaps: Boolean = true
    ) {
        val textSize = resources.getDimensionPixelSize(textSizeDimen).toFloat()
        action.setTextColor(resources.getColor(colorRes))
        action.isAllCaps = isAllCaps
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setBackButtonVisibility(isVisible: Boolean) {
        backBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The title's start is constrained to the cancel button's end whether the button is shown or
     * hidden. The cast requires the title to sit in a ConstraintLayout, and requestLayout makes
     * the changed params take effect.
     */
    fun setCancelButtonVisibility(enabled: Boolean) {
        cancelBtn.visibility = if (enabled) View.VISIBLE else View.GONE
        (title.layoutParams as ConstraintLayout.LayoutParams).startToEnd = cancelBtn.id
        title.requestLayout()
    }
}
