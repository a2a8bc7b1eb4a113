/*
 * Renders a section header with no text, only a height and background colour taken from its
 * entity, applied through the configure hook that HeaderFooterDiffableViewItem calls on each bind.
 */
package co.prisator.marcopolo.ui.diffable.view.sectionHeader

import android.view.View
import androidx.core.view.updateLayoutParams
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SectionHeaderEmptyViewBinding
import co.prisator.marcopolo.utils.getColor

class EmptySectionHeaderView(val viewEntity: EmptySectionHeaderViewEntity) :
    HeaderFooterDiffableViewItem<SectionHeaderEmptyViewBinding, EmptySectionHeaderViewEntity>(
        viewEntity.stableId,
        viewEntity,
        layoutRes = R.layout.section_header_empty_view
    ) {
    override fun initialize(view: View) = SectionHeaderEmptyViewBinding.bind(view)

    override fun configure(model: Any?) {
        // A model of any other type, or null, leaves the view untouched instead of throwing.
        val entity = (model as? EmptySectionHeaderViewEntity) ?: return
        viewBinding.root.updateLayoutParams {
            // The entity holds a dimension resource id, so it is resolved to a pixel size for the
            // current device here.
            height = viewBinding.root.resources.getDimensionPixelSize(entity.height)
        }
        viewBinding.root.setBackgroundColor(entity.backgroundColor.getColor())
    }
}
