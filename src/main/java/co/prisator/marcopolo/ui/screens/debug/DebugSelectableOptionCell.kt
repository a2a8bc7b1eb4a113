/*
 * Row for a selectable option: a name label plus a checkbox that follows the row's own selected
 * state. A separate highlight flag switches the label between two color resources.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.DebugFeatureFlagCellBinding

class DebugSelectableOptionCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val _viewBinding: DebugFeatureFlagCellBinding =
        DebugFeatureFlagCellBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOptionName(optionName: String?) {
        _viewBinding.debugFeatureFlagCellName.text = optionName
    }

    fun setHighlight(highlight: Boolean) {
        // Colors are resolved against this view's context, so theme-dependent resources follow the
        // hosting screen.
        val fontColor = if (highlight) {
            ContextCompat.getColor(this.context, R.color.font_highlight_blue)
        } else {
            ContextCompat.getColor(this.context, R.color.font_somewhat_darker_gray)
        }
        _viewBinding.debugFeatureFlagCellName.setTextColor(fontColor)
    }

    /**
     * super propagates selection to the child views. The checkbox's isChecked is set separately
     * because checked state is distinct from selected state, and together these keep the tick in
     * step with the row.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        _viewBinding.debugFeatureFlagCellCheckbox.isSelected = selected
        _viewBinding.debugFeatureFlagCellCheckbox.isChecked = selected
    }
}
