/*
 * A toolbar whose back button, title and single action button are driven by a controller.
 * setController stores the controller and wires click listeners for the parts its view model
 * enables, then applyViewModel pushes visibility, text and optional styling into the inflated
 * views. Clicks go to whichever controller was set most recently, so calling setController again
 * redirects them.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ToolbarClearAllBinding
import co.prisator.marcopolo.utils.getColor

class ToolbarWithAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    /**
     * Read at click time rather than captured, so listeners added by an earlier setController call
     * reach the latest controller.
     */
    private var activeController: ToolbarWithActionController? = null

    /**
     * Inflated with this toolbar as parent and attached to it, so the child views exist before
     * init runs.
     */
    private val viewBinding = ToolbarClearAllBinding.inflate(LayoutInflater.from(context), this, true)
    val title get() = viewBinding.toolbarTitle
    val action get() = viewBinding.toolbarAction
    val backBtn get() = viewBinding.toolbarBackBtn
    val cancelBtn get() = viewBinding.toolbarCancelBtn

    init {
        backBtn.setColorFilter(getColor(R.color.slate), PorterDuff.Mode.SRC_ATOP)
    }

    fun setController(controller: ToolbarWithActionController) {
        activeController = controller
        if (controller.viewModel.isBackAllowed) {
            backBtn.setOnClickListener {
                activeController?.onBackPressed()
            }
        }
        if (controller.viewModel.isAction) {
            action.setOnClickListener {
                activeController?.onActionPressed()
            }
        }
        applyViewModel(controller.viewModel)
    }

    private fun applyViewModel(viewModel: ToolbarWithActionViewModel) {
        backBtn.setVisibility(if (viewModel.isBackAllowed) View.VISIBLE else View.GONE)
        if (viewModel.isAction) {
            action.setVisibility(View.VISIBLE)
            action.text = viewModel.actionText
            viewModel.actionAppearance?.let { applyTextAppearance(action, it) }
        } else {
            action.setVisibility(View.GONE)
        }
        // A null title leaves the text the title view already shows. The title appearance is
        // applied on its own, so styling works even without new text.
        viewModel.titleText?.let { title.text = it }
        viewModel.titleAppearance?.let { applyTextAppearance(title, it) }
    }

    private fun applyTextAppearance(
        view: TextView,
        appearance: ToolbarWithActionViewModel.TextAppearance
    ) {
        // All caps is turned off whenever an appearance is applied, even if both its fields are
        // null.
        view.isAllCaps = false
        appearance.colorRes?.let {
            view.setTextColor(resources.getColor(it))
        }
        appearance.textSizeDimen?.let {
            val textSize = resources.getDimensionPixelSize(it).toFloat()
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }
}
