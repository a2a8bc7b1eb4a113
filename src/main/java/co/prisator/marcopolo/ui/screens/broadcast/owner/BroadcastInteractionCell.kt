/*
 * A diffable list cell that shows one broadcast interaction: message, optional subtitle and date,
 * sender avatar, video thumbnail, unwatched badge and emojis. Its diff identity is the view
 * model's stableID, and its layout is broadcast_interaction_cell. initialize wraps the inflated
 * view in a binding. bind then links each view model value to its view through the given lifecycle
 * owner and registers it in the inherited disposeBag.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInteractionCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindPlaceholder
import co.prisator.marcopolo.utils.bindThumbReady
import co.prisator.marcopolo.utils.bindVisible

@StabilityInferred(parameters = 0)
class BroadcastInteractionCell(
    val viewModel: BroadcastInteractionCellViewModel,
    private val lifecycleOwner: LifecycleOwner
) : DiffableViewItem<BroadcastInteractionCellBinding, BroadcastInteractionCellViewModel>(
    viewModel.stableID,
    viewModel,
    R.layout.broadcast_interaction_cell
) {
    override fun initialize(view: View): BroadcastInteractionCellBinding {
        return BroadcastInteractionCellBinding.bind(view)
    }

    /**
     * Content and visibility are bound as separate values. This lets the subtitle, date, video and
     * emojis views hide no matter what content they hold.
     */
    public override fun bind(viewBinding: BroadcastInteractionCellBinding, position: Int) {
        viewModel.message.bind(viewBinding.messageText, lifecycleOwner, disposeBag)
        viewModel.subtitle.bind(viewBinding.subtitleText, lifecycleOwner, disposeBag)
        viewModel.subtitleVisible.bindVisible(viewBinding.subtitleText, lifecycleOwner, disposeBag = disposeBag)
        viewModel.dateTime.bind(viewBinding.dateText, lifecycleOwner, disposeBag)
        viewModel.dateTimeVisible.bindVisible(viewBinding.dateText, lifecycleOwner, disposeBag = disposeBag)
        viewModel.sender.bind(viewBinding.userImage, lifecycleOwner, disposeBag)
        // The avatar view takes two bindings: the sender, and a separate placeholder value.
        viewModel.senderPlaceholder.bindPlaceholder(viewBinding.userImage, lifecycleOwner, disposeBag)

        // Video thumbnail
        viewModel.video.bind(viewBinding.videoImage, lifecycleOwner, disposeBag)
        // videoImage takes four bindings in turn: the video itself, the thumbnail-ready state, a
        // placeholder and its visibility.
        viewModel.videoThumbReady.bindThumbReady(viewBinding.videoImage, lifecycleOwner, disposeBag)
        viewModel.videoPlaceholder.bindPlaceholder(viewBinding.videoImage, lifecycleOwner, disposeBag)
        viewModel.videoVisible.bindVisible(viewBinding.videoImage, lifecycleOwner, disposeBag = disposeBag)
        // Unwatched display
        viewModel.unwatched.bindVisible(viewBinding.unwatchedBadge, lifecycleOwner, disposeBag = disposeBag)
        // Emoji text and its visibility are bound the same way as the subtitle and date.
        viewModel.emojis.bind(viewBinding.emojisText, lifecycleOwner, disposeBag)
        viewModel.emojisVisible.bindVisible(viewBinding.emojisText, lifecycleOwner, disposeBag = disposeBag)
    }
}
