/*
 * Renders a section header with optional title, action text and divider; the base class runs
 * configure on each bind. An optional sectionViewType replaces the view type reported to the list,
 * while the layout stays section_header_view.
 */
package co.prisator.marcopolo.ui.diffable.view.sectionHeader

import android.view.View
import androidx.core.view.updateLayoutParams
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SectionHeaderViewBinding
import co.prisator.marcopolo.utils.configure
import co.prisator.marcopolo.utils.getColor

class SectionHeaderView(
    val viewEntity: SectionHeaderViewEntity,
    val sectionViewType: Int? = null
) : HeaderFooterDiffableViewItem<SectionHeaderViewBinding, SectionHeaderViewEntity>(
    viewEntity.stableId,
    viewEntity,
    R.layout.section_header_view
) {
    /**
     * A null sectionViewType falls back to the inherited view type.
     */
    override fun getViewType(): Int = sectionViewType ?: super.getViewType()

    override fun getLayout(): Int {
        return R.layout.section_header_view
    }

    override fun initialize(view: View) = SectionHeaderViewBinding.bind(view)

    override fun configure(model: Any?) {
        // Models that are not a SectionHeaderViewEntity, including null, are ignored.
        val entity = (model as? SectionHeaderViewEntity) ?: return
        viewBinding.root.setBackgroundColor(entity.backgroundColor.getColor())

        viewBinding.headerTitleText.visibility =
            if (entity.titleVisible) View.VISIBLE else View.GONE
        viewBinding.headerTitleText.configure(entity.title)

        viewBinding.headerActionText.visibility =
            if (entity.actionVisible) View.VISIBLE else View.GONE
        viewBinding.headerActionText.configure(entity.action)

        viewBinding.divider.visibility = if (entity.dividerVisible) View.VISIBLE else View.GONE

        // Without any text the header shrinks to the divider line, or collapses entirely.
        viewBinding.rootLayout.updateLayoutParams {
            // Visible text wins: if the title or action shows, heightRes applies even when the
            // divider is hidden; otherwise a visible divider gives one_dp, and nothing visible
            // gives 0.
            height = when {
                entity.titleVisible || entity.actionVisible ->
                    viewBinding.root.resources.getDimensionPixelSize(entity.heightRes)
                entity.dividerVisible ->
                    viewBinding.root.resources.getDimensionPixelSize(R.dimen.one_dp)
                else -> 0
            }
        }
    }
}
