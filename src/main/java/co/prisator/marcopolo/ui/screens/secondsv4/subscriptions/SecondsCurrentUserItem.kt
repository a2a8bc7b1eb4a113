/*
 * Renders the current user's row in the seconds subscriptions list from a prepared view entity:
 * initialize binds the inflated layout, then bind applies the title, the optional thumbnail, and
 * the placeholder and scrim visibilities.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.subscriptions

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsCurrentUserItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SecondsCurrentUserItem(
        private val _viewEntity: SecondsCurrentUserItemViewEntity
) : DiffableViewItem<SecondsCurrentUserItemBinding, Long>(0L, 0L, R.layout.seconds_current_user_item) {
    override fun initialize(view: View): SecondsCurrentUserItemBinding {
        return SecondsCurrentUserItemBinding.bind(view)
    }

    override fun bind(viewBinding: SecondsCurrentUserItemBinding, position: Int) {
        // The thumbnail is collapsed when there is no image entity, and configured only when one
        // exists.
        viewBinding.secondsThumb.visibility =
                if (_viewEntity.secondImageViewEntity == null) View.GONE
                else View.VISIBLE

        _viewEntity.secondImageViewEntity?.let {
            viewBinding.secondsThumb.configure(it)
        }

        viewBinding.yourSecondsText.text = _viewEntity.titleText

        viewBinding.secondsThumbPlaceholder.visibility =
                if (_viewEntity.isSecondsThumbPlaceholderVisible) View.VISIBLE
                else View.GONE

        // Scrims switch between VISIBLE and INVISIBLE, not GONE, so they keep their layout space
        // while hidden, unlike the placeholder.
        viewBinding.topScrim.visibility =
                if (_viewEntity.isTopScrimVisible) View.VISIBLE
                else View.INVISIBLE

        viewBinding.bottomScrim.visibility =
                if (_viewEntity.isBottomScrimVisible) View.VISIBLE
                else View.INVISIBLE
    }
}
