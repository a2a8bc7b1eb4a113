/*
 * Shows one BroadcastPrivateMessageViewModel as a diffable list cell, keyed by its video
 * response's stable id. Each bind pass links the view model's LiveData fields to the cell's
 * widgets for the given lifecycle owner. The bindings are collected in disposeBag so they can be
 * released together.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import android.view.View

import androidx.lifecycle.LifecycleOwner

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPrivateMessageCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindThumbReady
import co.prisator.marcopolo.utils.bindVisible

class BroadcastPrivateMessageView(
    val viewModel: BroadcastPrivateMessageViewModel,
    private val enabled: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : DiffableViewItem<BroadcastPrivateMessageCellBinding, BroadcastPrivateMessageViewModel>(
    viewModel.videoResponse.getStableID(),
    viewModel,
    R.layout.broadcast_private_message_cell
) {

    override fun initialize(view: View): BroadcastPrivateMessageCellBinding {
        val binding = BroadcastPrivateMessageCellBinding.bind(view)

        return binding
    }

    override fun bind(viewBinding: BroadcastPrivateMessageCellBinding, position: Int): Unit = with(viewBinding) {
        // A disabled cell is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // list.
        root.visibility =
            if (enabled) View.VISIBLE else View.INVISIBLE
        viewModel.video.bind(videoImage, lifecycleOwner, disposeBag)
        // Binds thumbnail readiness to the same image view that shows the video.
        viewModel.videoThumbReady.bindThumbReady(
            videoImage,
            lifecycleOwner,
            disposeBag
        )
        viewModel.dateText.bind(dateText, lifecycleOwner, disposeBag)
        // Visibility and text are bound separately, so the loved-it and subtext views can hide
        // while their text still updates.
        viewModel.showLovedIt.bindVisible(lovedItText, lifecycleOwner, disposeBag = disposeBag)
        viewModel.lovedItText.bind(lovedItText, lifecycleOwner, disposeBag)
        viewModel.showSubtext.bindVisible(subtext, lifecycleOwner, disposeBag = disposeBag)
        viewModel.subtext.bind(subtext, lifecycleOwner, disposeBag)
    }
}
