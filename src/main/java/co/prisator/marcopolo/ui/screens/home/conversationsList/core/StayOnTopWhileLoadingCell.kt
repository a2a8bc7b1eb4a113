/*
 * A list cell that inflates the stay_on_top_while_loading_cell layout and binds no data, so it
 * always looks exactly as its layout defines.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StayOnTopWhileLoadingCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

/**
 * The constructor arguments are constant, so every instance is created with identical values.
 */
class StayOnTopWhileLoadingCell : DiffableViewItem<StayOnTopWhileLoadingCellBinding, Int>(
    0L,
    0,
    R.layout.stay_on_top_while_loading_cell,
) {
    override fun initialize(view: View): StayOnTopWhileLoadingCellBinding {
        return StayOnTopWhileLoadingCellBinding.bind(view)
    }

    /**
     * Nothing is bound here, so every position shows the same view.
     */
    override fun bind(viewBinding: StayOnTopWhileLoadingCellBinding, position: Int) {
        // noop
    }
}
