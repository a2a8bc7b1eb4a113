/*
 * Renders a screen header row from a ScreenHeaderViewEntity: initialize wraps the inflated layout
 * in its generated binding, and bind applies the entity's visibility flags, text entities and
 * gravity values to the title and subtitle views.
 */
package co.prisator.marcopolo.ui.diffable.view.screenHeader

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ScreenHeaderViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.configure

class ScreenHeaderView(val viewEntity: ScreenHeaderViewEntity) :
    DiffableViewItem<ScreenHeaderViewBinding, ScreenHeaderViewEntity>(
        viewEntity.stableId,
        viewEntity,
        R.layout.screen_header_view
    ) {
    override fun initialize(view: View) = ScreenHeaderViewBinding.bind(view)

    override fun bind(viewBinding: ScreenHeaderViewBinding, position: Int) {
        with(viewBinding) {
            // GONE rather than INVISIBLE, so a hidden title takes no space; its text and gravity
            // are still applied below even when hidden.
            titleText.visibility = if (viewEntity.titleVisible) View.VISIBLE else View.GONE
            titleText.configure(viewEntity.title)
            titleText.gravity = viewEntity.titleAlignment

            subtitleText.visibility = if (viewEntity.subtitleVisible) View.VISIBLE else View.GONE
            subtitleText.configure(viewEntity.subtitle)
            subtitleText.gravity = viewEntity.subtitleAlignment
        }
    }
}
