/*
 * Builds a conversation tooltip for pending broadcast invites: it binds the view model's title,
 * button text, up to three user images and their visibility, then wires the dismiss and prompt
 * buttons. Constructing the view records that the tooltip was shown and logs a show event, so each
 * new instance counts as one display. Bindings live in a dispose bag that is cleared when the view
 * leaves the window.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.content.Context
import android.view.LayoutInflater
import co.prisator.marcopolo.databinding.BroadcastPendingInviteTooltipViewBinding
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastPendingInvitesActivity
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastUserInfoActivity
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ConversationTooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindGone
import androidx.lifecycle.LifecycleOwner

class BroadcastPendingInviteTooltipView(
    context: Context,
    viewModel: BroadcastPendingInviteTooltipViewModel,
    lifecycleOwner: LifecycleOwner,
    delegate: TooltipViewDelegate
) : ConversationTooltipView<BroadcastPendingInviteTooltipViewModel>(context, viewModel, lifecycleOwner, delegate) {
    /**
     * Holds every binding made in init, so clearing it stops all the updates at once.
     */
    private var _disposeBag = DisposeBag()
    /**
     * Passing true attaches the inflated layout as a child of this view.
     */
    private val _viewBinding: BroadcastPendingInviteTooltipViewBinding = BroadcastPendingInviteTooltipViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        _viewBinding.run {
            viewModel.title.bind(titleTextView, lifecycleOwner, _disposeBag)
            viewModel.buttonText.bind(promptButton, lifecycleOwner, _disposeBag)
            viewModel.firstImageViewUser.bind(firstImageView, lifecycleOwner, _disposeBag)
            viewModel.secondImageViewUser.bind(secondImageView, lifecycleOwner, _disposeBag)
            viewModel.thirdImageViewUser.bind(thirdImageView, lifecycleOwner, _disposeBag)
            // The second and third images are hidden through these flags, so fewer users than
            // three can be shown.
            viewModel.shouldHideSecondUserImageView.bindGone(secondImageView, lifecycleOwner, _disposeBag)
            viewModel.shouldHideThirdUserImageView.bindGone(thirdImageView, lifecycleOwner, _disposeBag)

            dismissButton.setOnClickListener {
                delegate.dismissTooltip(this@BroadcastPendingInviteTooltipView)
                // The dismiss event is logged only after the delegate has removed the tooltip.
                BroadcastAnalytics(viewModel.conversationValue).inviteReminderDismiss()
            }
            // A single pending invite opens that user's info, otherwise the full pending list
            promptButton.setOnClickListener {
                viewModel.singleInviteUser?.let { user ->
                    delegate.startActivityForResult(
                        BroadcastUserInfoActivity.buildStartIntent(context, user, viewModel.conversationValue),
                        2
                    )
                } ?: run {
                    // Both branches use request code 2, so the result does not tell the caller
                    // which screen was opened.
                    delegate.startActivityForResult(
                        BroadcastPendingInvitesActivity.buildStartIntent(context, viewModel.conversationValue),
                        2
                    )
                }
                delegate.dismissTooltip(this@BroadcastPendingInviteTooltipView)
            }
        }
        // Runs after all bindings and listeners are set, once per constructed view.
        viewModel.saveDidShowEntry()
        BroadcastAnalytics(viewModel.conversationValue).inviteReminderShow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The dispose bag is cleared after the superclass detaches, so the bound flows stop
        // updating views that are off screen.
        _disposeBag.clear()
    }
}
