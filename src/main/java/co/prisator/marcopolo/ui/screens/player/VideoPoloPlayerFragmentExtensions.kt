/*
 * Connects a VideoPoloPlayerFragment to its view model in both directions. configureBindings
 * subscribes to view-model streams and writes each value into widgets under _view.
 * configureListeners sends transcript panel events either to view-model calls or to new screens.
 * One-shot actions come in through consume and handleAction sends each one to an alert, a toast,
 * the contact screen or a web page. Transcript events pass through
 * handleFullTranscriptInteraction, handleTranscriptHeaderClick and handleUpsellBoxClick in turn,
 * and each of these is a when over its event types.
 */
package co.prisator.marcopolo.ui.screens.player

import android.view.View
import co.prisator.common.utils.consume
import co.prisator.common.utils.generateHaptic
import co.prisator.common.utils.observe
import co.prisator.common.utils.WebLinkData
import co.prisator.conversationscreen.transcripts.ui.FullTranscript
import co.prisator.conversationscreen.transcripts.ui.TranscriptHeader
import co.prisator.conversationscreen.transcripts.ui.TranscriptPanel
import co.prisator.designsystem.transcripts.UpsellBox
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragmentViewModel.Action
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.leftDrawable
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showToast
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel.Offer
import co.prisator.monetization_ui.transcriptupsell.TranscriptsFamilyUpsellActivity

import java.time.Duration

internal fun VideoPoloPlayerFragment.configureBindings() {
    // Actions are taken through consume rather than observe. Each emitted action is handed
    // straight to handleAction.
    consume(viewModel.action) { action ->
        handleAction(action)
    }
    observe(viewModel.bookmarkButtonImage) { imageRes ->
        _view.bookmarkButton.setCompoundDrawablesRelativeWithIntrinsicBounds(imageRes, 0, 0, 0)
    }
    observe(viewModel.isBookmarkLoadingIndicatorVisible) { visible ->
        _view.bookmarkLoadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }
    observe(viewModel.transcriptPanelViewEntity) { viewEntity ->
        _view.transcriptionPanel.viewEntity = viewEntity
    }
    observe(viewModel.trackTranscriptViewEvent) {
        // No action needed
    }
    observe(viewModel.muteState) { muteState ->
        _view.transcriptionPanel.muteState = muteState
    }
    observe(viewModel.isCcButtonHiddenByAccessibility) { hidden ->
        _view.transcriptionPanel.isCcButtonHidden = hidden
    }
    // The paused controls always follow the flag. The upsell views change only when the plan lacks
    // playback features, so with playback features enabled they keep whatever visibility they
    // already had.
    observe(viewModel.showPlayerPausedControls) { shouldShowPlayerPausedControls ->
        val visibility = if (shouldShowPlayerPausedControls) View.VISIBLE else View.GONE
        _view.pausedControls.visibility = visibility
        if (!_planFeatures.playbackFeaturesEnabled) {
            // The feature flag picks which upsell view is toggled: the single card or the whole
            // visibility group. The other one is left unchanged.
            if (FeatureManager.pauseScreenParityAndroid.get()) {
                _view.pausedUpsellCard.visibility = visibility
            } else {
                _view.pausedUpsellVisibilityGroup.visibility = visibility
            }
        }
    }
    observe(viewModel.showBookmarkButton) { showButton ->
        _view.bookmarkButton.visibility = if (showButton) View.VISIBLE else View.GONE
    }
    // HIDDEN hides only the text view. Each of the other two states makes it visible and sets a
    // matching icon and label, so the view always shows the state it last received.
    observe(viewModel.reminderButtonState) { reminderButtonState ->
        when (reminderButtonState) {
            MessageReminderButtonState.HIDDEN -> {
                _view.reminderText.visibility = View.GONE
            }
            MessageReminderButtonState.IS_REMINDER -> {
                _view.reminderText.visibility = View.VISIBLE
                _view.reminderText.leftDrawable(R.drawable.reminder_on)
                _view.reminderText.text = resources.getString(R.string.player_fragment_added_reminder)
            }
            MessageReminderButtonState.SET_REMINDER -> {
                _view.reminderText.visibility = View.VISIBLE
                _view.reminderText.leftDrawable(R.drawable.reminder_off)
                _view.reminderText.text = resources.getString(R.string.player_fragment_add_reminder)
            }
        }
    }
}
internal fun VideoPoloPlayerFragment.configureListeners() {
    // The three panel events go to three places: full-transcript interactions get more routing,
    // and mute and mode changes go directly to the view model.
    _view.transcriptionPanel.setTranscriptPanelEvent { event ->
        when (event) {
            is TranscriptPanel.Event.FullTranscriptInteraction -> handleFullTranscriptInteraction(event.interaction)
            TranscriptPanel.Event.MuteClicked -> viewModel.onMuteTapped()
            is TranscriptPanel.Event.SelectedModeUpdated -> viewModel.onTranscriptPanelModeTapped(event.selectedMode)
        }
    }
}

internal fun VideoPoloPlayerFragment.openContactUs(action: Action.OpenContactUs) {
    // If get() returns null, nothing is launched. The activity is started from the storyline
    // fragment, so its result is delivered to that fragment, not to this one.
    val storylineFragment = storylineFragment.get()
    storylineFragment?.startActivityForResult(
        ContactUsActivity.buildStartIntent(requireContext(), action.messageXid),
        25
    )
}

/**
 * The when covers the four Action types. Each one either shows something in place or opens a
 * screen.
 */
private fun VideoPoloPlayerFragment.handleAction(action: Action) {
    when (action) {
        is Action.ShowAlert -> showAlert(action.data)
        is Action.ShowToast -> showToast(action.data)
        is Action.OpenContactUs -> openContactUs(action)
        is Action.ShowWebLink -> showWebpage(action.data)
    }
}

private fun VideoPoloPlayerFragment.showWebpage(data: WebLinkData) {
    val storylineFragment = storylineFragment.get()
    // Like the contact screen, the web view is started from the storyline fragment and is skipped
    // when that reference gives null.
    storylineFragment?.startActivity(WebViewActivity.buildStartIntent(requireContext(), data.titleRes, data.url))
}

private fun VideoPoloPlayerFragment.handleFullTranscriptInteraction(event: FullTranscript.Event) {
    when (event) {
        is FullTranscript.Event.HeaderClick -> handleTranscriptHeaderClick(event.click)
        is FullTranscript.Event.WordTapped -> {
            // The word start is turned into milliseconds before seeking. For example, a start of
            // 2.5 becomes 2500, so the player moves to 2.5 s. toLong drops any fraction of a
            // millisecond.
            val word = event.wordJson
            // Word start is in seconds
            _player.position = Duration.ofMillis((word.start * 1000L).toLong())
            // The listener is told only after the player has moved, and may be absent. The view
            // model is then told that the word was tapped.
            _playerTranscriptListener?.onTranscriptResumed()
            viewModel.onFullTranscriptWordTapped()
        }

        is FullTranscript.Event.Scrolled -> viewModel.onTranscriptScrolled()
        is FullTranscript.Event.PlaybackClick -> viewModel.onFullTranscriptControlsTapped(event.click)
        is FullTranscript.Event.OnTextCopied -> {
            // The view model records the copy first, and then the device gives haptic feedback to
            // confirm it.
            viewModel.onTranscriptCopied()
            generateHaptic()
        }
    }
}

private fun VideoPoloPlayerFragment.handleTranscriptHeaderClick(event: TranscriptHeader.ClickEvent) {
    when (event) {
        is TranscriptHeader.ClickEvent.UpsellClick -> handleUpsellBoxClick(event.upsellClick)
        TranscriptHeader.ClickEvent.LearnMore -> viewModel.onLearnMoreClicked()
        TranscriptHeader.ClickEvent.ViewSummary -> viewModel.onShowSummaryClicked()
        // UpgradeToPlus and ShowMore open the same upsell screen. They differ only in the referrer
        // passed, which lets each entry point be told apart.
        TranscriptHeader.ClickEvent.UpgradeToPlus -> {
            TranscriptsFamilyUpsellActivity.start(
                this,
                SubPlusOfferReferrer.CONVERSATION_TRANSCRIPT
            )
        }
        TranscriptHeader.ClickEvent.ShowMore -> {
            TranscriptsFamilyUpsellActivity.start(
                this,
                SubPlusOfferReferrer.CONVERSATION_TRANSCRIPT_SHOW_MORE
            )
        }
    }
}

private fun VideoPoloPlayerFragment.handleUpsellBoxClick(event: UpsellBox.ClickEvent) {
    when (event) {
        UpsellBox.ClickEvent.TermsAndConditions -> viewModel.onTermsAndConditionsTapped()
        // The purchase is fixed to the yearly family Plus product with a seven-day free trial and
        // the truncated-transcript referrer. The paid product manager comes from the app
        // component.
        UpsellBox.ClickEvent.TryPlus -> {
            val purchase = SubscriptionPurchase.create(
                Product.PLUS_FAMILY_YEARLY,
                FreeTrial.DAYS_7,
                SubPlusOfferReferrer.CONVERSATION_TRANSCRIPT_TRUNCATED,
                variant = null,
                requireAppComponent().paidProductManager
            )
            // This uses requireActivity rather than requireContext, so it throws if the fragment
            // is no longer attached.
            startActivity(TransparentUpsellActivity.buildStartIntent(requireActivity(), purchase))
        }

        // Instead of a fixed product, this opens the plan picker with the transcript offer and the
        // same truncated-transcript referrer as TryPlus.
        UpsellBox.ClickEvent.PlanOptions -> {
            startActivity(
                PickPlanActivity.buildStartIntent(
                    requireContext(),
                    Offer.Transcript,
                    SubPlusOfferReferrer.CONVERSATION_TRANSCRIPT_TRUNCATED
                )
            )
        }
    }
}
