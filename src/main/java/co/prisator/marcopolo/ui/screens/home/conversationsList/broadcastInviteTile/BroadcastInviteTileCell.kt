/*
 * A standalone ConstraintLayout tile for a broadcast invite that inflates its binding into itself.
 * At construction it wires the view model's message, title and subtitle live data to the matching
 * text views for the given lifecycle owner. The image is set once from the fixed conversation
 * value, and overflow taps pass the menu view and that conversation to the delegate.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInviteTile

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import co.prisator.marcopolo.databinding.BroadcastInviteTileCellBinding
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.bind

@SuppressLint("ViewConstructor")
class BroadcastInviteTileCell(
    context: Context,
    private val _viewModel: BroadcastInviteTileCellViewModel,
    lifecycleOwner: LifecycleOwner,
    private val _delegate: BroadcastInviteTileCellDelegate,
) : ConstraintLayout(context) {
    /**
     * Passing this with attach set to true makes the inflated layout this view's children.
     */
    private val _viewBinding: BroadcastInviteTileCellBinding = BroadcastInviteTileCellBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private val _disposeBag = DisposeBag()

    init {
        _viewModel.message.bind(_viewBinding.messageTextView, lifecycleOwner, _disposeBag)
        _viewModel.title.bind(_viewBinding.titleTextView, lifecycleOwner, _disposeBag)
        _viewModel.subtitle.bind(_viewBinding.subtitleTextView, lifecycleOwner, _disposeBag)
        _viewBinding.conversationImageView.setConversation(_viewModel.conversationValue)
        _viewBinding.overflowMenu.setOnClickListener {
            _delegate.broadcastInviteTileCellDidTapInfoButton(
                _viewBinding.overflowMenu,
                _viewModel.conversationValue
            )
        }
    }
}
