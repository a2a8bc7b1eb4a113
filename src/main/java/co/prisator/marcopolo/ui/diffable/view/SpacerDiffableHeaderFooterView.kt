/*
 * A header or footer list item that draws an empty view with a height taken from a dimension
 * resource. The resource id also serves as the item's model. configure turns the id into pixels
 * and sets it as the spacer's layout height.
 */
package co.prisator.marcopolo.ui.diffable.view

import android.view.View
import androidx.annotation.DimenRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.updateLayoutParams
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SpacerDiffableViewBinding
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem

/**
 * Spacer view that takes @DimenRes as a model
 */
@StabilityInferred(parameters = 0)
class SpacerDiffableHeaderFooterView(
    stableId: Long,
    @DimenRes val heightDimen: Int,
) : HeaderFooterDiffableViewItem<SpacerDiffableViewBinding, Int>(stableId, heightDimen, R.layout.spacer_diffable_view) {

    override fun initialize(view: View): SpacerDiffableViewBinding = SpacerDiffableViewBinding.bind(view)

    /**
     * A model that is not an Int is ignored, and the spacer keeps whatever height it already had.
     */
    override fun configure(model: Any?) {
        (model as? Int)?.let {
            viewBinding.spacerView.updateLayoutParams {
                height = viewBinding.spacerView.resources.getDimensionPixelSize(it)
            }
        }
    }
}
