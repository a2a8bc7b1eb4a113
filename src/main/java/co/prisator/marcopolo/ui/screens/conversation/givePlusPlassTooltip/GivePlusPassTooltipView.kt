/*
 * A conversation tooltip view that offers to gift a plus pass, filling its title and up to three
 * avatars from the view model. Each construction counts as one impression: it tracks a Show event
 * and records a show in `GivePlusPassConversationTooltipsData`. The dismiss button marks the
 * conversation dismissed and reports the counters since the last dismissal before resetting them.
 * The give button records a tap and a gift, closes the tooltip and opens guest-pass user selection
 * for the conversation.
 */
package co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip

import android.content.Context
import android.view.LayoutInflater

import androidx.lifecycle.LifecycleOwner

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.GivePlusPassTooltipViewBinding
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.ConversationTooltipView
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.SendGuestPassUserSelectionActivity
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindGone

class GivePlusPassTooltipView(
    context: Context,
    viewModel: GivePlusPassTooltipViewModel,
    lifecycleOwner: LifecycleOwner,
    delegate: TooltipViewDelegate
) : ConversationTooltipView<GivePlusPassTooltipViewModel>(
    context,
    viewModel,
    lifecycleOwner,
    delegate
) {

    /**
     * Holds the bindings created in `init` so they can be disposed together.
     */
    private var _disposeBag = DisposeBag()

    private val _viewBinding: GivePlusPassTooltipViewBinding

    init {
        _viewBinding = GivePlusPassTooltipViewBinding.inflate(LayoutInflater.from(context), this, true)

        viewModel.title.bind(_viewBinding.titleTextView, lifecycleOwner, _disposeBag)
        viewModel.firstImageViewUser.bind(_viewBinding.firstImageView, lifecycleOwner, _disposeBag)
        viewModel.secondImageViewUser.bind(_viewBinding.secondImageView, lifecycleOwner, _disposeBag)
        viewModel.thirdImageViewUser.bind(_viewBinding.thirdImageView, lifecycleOwner, _disposeBag)
        // The second and third avatars can be hidden independently, which allows one to three
        // avatars.
        viewModel.shouldHideSecondUserImageView.bindGone(_viewBinding.secondImageView, lifecycleOwner, _disposeBag)
        viewModel.shouldHideThirdUserImageView.bindGone(_viewBinding.thirdImageView, lifecycleOwner, _disposeBag)

        _viewBinding.dismissButton.setOnClickListener {
            viewModel.markAsDismissed()
            delegate.dismissTooltip(this@GivePlusPassTooltipView)
            // The counters are read here, before `resetLastDismissEventCounters` below; resetting
            // first would report zeros.
            val conversationTooltipsData = GivePlusPassConversationTooltipsData.instance
            appComponent.analyticTracker?.track(
                AnalyticSchema.GuestPassTooltip.Dismiss(
                    viewModel.tooltipReferrer.value,
                    conversationTooltipsData.timesShownSinceLastDismissalEvent.toString(),
                    conversationTooltipsData.timesActionTappedSinceLastDismissalEvent.toString()
                )
            )
            conversationTooltipsData.resetLastDismissEventCounters()
        }

        _viewBinding.givePlusPassButton.setOnClickListener {
            appComponent.analyticTracker?.track(
                AnalyticSchema.GuestPassTooltip.Tap(viewModel.tooltipReferrer.value)
            )
            viewModel.incrementActionTappedCount()
            // Recording the gift blocks this conversation permanently, even if the user leaves the
            // selection screen without sending a pass.
            viewModel.saveGiftedEntry()
            delegate.dismissTooltip(this@GivePlusPassTooltipView)
            val intent =
                SendGuestPassUserSelectionActivity.buildStartIntent(context, viewModel.conversationValue)
            delegate.startActivity(intent)
        }

        // Analytics are skipped when the tracker is null, but the show is still recorded below.
        appComponent.analyticTracker?.track(
            AnalyticSchema.GuestPassTooltip.Show(viewModel.tooltipReferrer.value)
        )
        viewModel.saveDidShowEntry()
    }

    /**
     * A getter without a backing field, so it can be used in `init` above even though it is
     * declared after it; it looks the component up on every access.
     */
    private val appComponent: AppComponent get() = getAppComponent(context)
}
