/*
 * Binds a section header item that shows a title and an optional action label, and can apply a
 * background color and a start margin. All of these come from an ActionSectionHeaderViewEntity,
 * which also supplies the item's stable id. Taps on the action label go to the delegate.
 */
package co.prisator.marcopolo.ui.diffable.view.actionSectionHeader

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomescreenListHeaderBinding
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.utils.getColor

@StabilityInferred(parameters = 0)
class ActionSectionHeader(
    val delegate: ActionSectionHeaderDelegate,
    val viewEntity: ActionSectionHeaderViewEntity,
) : HeaderFooterDiffableViewItem<HomescreenListHeaderBinding, ActionSectionHeaderViewEntity>(
    modelId = viewEntity.stableId,
    model = viewEntity,
    layoutRes = R.layout.homescreen_list_header,
) {
    override fun initialize(view: View): HomescreenListHeaderBinding = HomescreenListHeaderBinding.bind(view)

    override fun configure(model: Any?) {
        // A model of any other type is ignored and leaves the view unchanged.
        val data = model as? ActionSectionHeaderViewEntity ?: return
        viewBinding.homescreenListHeaderTitleText.setText(data.title)
        // When action is null the label text is left as it was. showAction alone decides whether
        // the label is visible.
        data.action?.let {
            viewBinding.homescreenListHeaderActionText.setText(it)
        }
        viewBinding.homescreenListHeaderActionText.visibility =
            if (data.showAction) View.VISIBLE else View.GONE
        // The background is set only when a color is given. Otherwise the root keeps its current
        // background.
        data.backgroundColor?.let {
            viewBinding.root.setBackgroundColor(getColor(it))
        }

        data.customMarginStartDp?.let {
            val layoutParams = viewBinding.homescreenListHeaderTitleText.layoutParams as ViewGroup.MarginLayoutParams

            // Converts dp to pixels for the screen density. For example, 16 dp at density 2.0
            // gives 32 px, and toInt drops any fraction.
            layoutParams.leftMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                it,
                viewBinding.root.context.resources.displayMetrics
            ).toInt()
            // Assigning layoutParams back is what makes the view lay itself out again with the new
            // margin.
            viewBinding.homescreenListHeaderTitleText.layoutParams = layoutParams
        }

        // Each configure sets a new listener, which replaces the previous one.
        viewBinding.homescreenListHeaderActionText.setOnClickListener {
            delegate.onHeaderActionClick()
        }
    }
}
