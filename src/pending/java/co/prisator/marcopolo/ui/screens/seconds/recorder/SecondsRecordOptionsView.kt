/*
 * A FrameLayout that inflates the recorder options layout. Once configure is called, it mirrors
 * view-model observables onto the record button, the card background button, the subscriber count
 * text and four onboarding prompts. Because _viewModel is lateinit, configure must run before any
 * handler reads it. Keyboard and share taps are forwarded to the delegate, while background and
 * prompt taps call the view model directly. The record and playback prompts share one set of
 * views, so their visibility handlers coordinate through showRecordPrompt.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsRecordOptionsViewBinding
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.seconds.recorder.SecondsRecordOptionsViewModel.SecondsRecordOption
import co.prisator.marcopolo.utils.pass

class SecondsRecordOptionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's children become children of this
     * FrameLayout at construction, and every accessor below works before configure.
     */
    private val _viewBinding: SecondsRecordOptionsViewBinding = SecondsRecordOptionsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _viewObservable: ViewObservable = ViewObservable(this)
    /**
     * Nullable, so every click lambda uses a safe call; it is set in configure together with the
     * view model.
     */
    private var _delegate: SecondsRecordOptionsViewDelegate? = null
    private lateinit var _viewModel: SecondsRecordOptionsViewModelIntf

    fun configure(viewModel: SecondsRecordOptionsViewModelIntf, delegate: SecondsRecordOptionsViewDelegate) {
        _viewModel = viewModel
        _delegate = delegate
        _viewObservable.bind(viewModel.secondsRecordOption, this::updateViewConfiguration)
        _viewObservable.bind(_viewModel.cardBackground) {
            cardBackgroundBtn.setImageResource(it.buttonRes)
        }
        _viewObservable.bind(_viewModel.secondsSubscribersCount) {
            setShareText(it)
        }
        _viewObservable.bind(_viewModel.onboardingViewModel.showRecordPrompt, this::setRecordPromptVisibility)
        _viewObservable.bind(_viewModel.onboardingViewModel.showSubscribersPrompt, this::setSubscribersPromptVisibility)
        _viewObservable.bind(_viewModel.onboardingViewModel.showPlaybackPrompt, this::setPlaybackPromptVisibility)
        _viewObservable.bind(_viewModel.onboardingViewModel.showMediaImportPrompt, this::setMediaImportPromptVisibility)

        // Same delegate action as the onboarding circle indicator, so the share flow starts the
        // same way from either view.
        shareBtnLayout.setOnClickListener {
            _delegate?.onShareIconClicked()
        }
    }

    /**
     * Each getter reads the binding again on every access; the binding never changes, so each one
     * always returns the same view.
     */
    private val recordButton get() = _viewBinding.secondsRecordButtonView
    private val cardKeyboardBtn get() = _viewBinding.secondsRecordOptionsKeyboardBtn
    private val cardBackgroundBtn get() = _viewBinding.secondsRecordOptionsCardBackgroundBtn
    private val shareBtnLayout get() = _viewBinding.secondsRecordOptionsSubscribersBtnLayout
    private val sharedText get() = _viewBinding.secondsRecordOptionsSubscribersCountText
    private val subscribersCircleIndicator get() = _viewBinding.secondsRecordOptionsSubscribersCircleIndicator
    private val subscribersDimmingScrim get() = _viewBinding.secondsRecordOptionsSubscribersScrim
    private val recordPrompt get() = _viewBinding.secondsRecordOptionsRecordPromptLayout
    /**
     * recordPrompt is the included layout's binding, used to reach the arrow and text children,
     * while root is the outer view whose visibility and clicks are controlled.
     */
    private val recordPromptView get() = recordPrompt.root
    private val subscribersPromptView get() = _viewBinding.secondsRecordOptionsSubscribersPromptLayout
    private val mediaImportPrompt get() = _viewBinding.secondsRecordOptionsMediaPromptLayout
    private val mediaImportPromptView get() = mediaImportPrompt.root
    private val clickableScrim get() = _viewBinding.secondsRecordOptionsMediaScrim

    private fun updateViewConfiguration(secondsRecordOption: SecondsRecordOption) {
        // The record button receives the option through its own observable before this view
        // adjusts its buttons.
        recordButton.recordOption.set(secondsRecordOption)

        // Switches on the view model's current value rather than the parameter; when called from
        // the binding, the two are the same value.
        when (_viewModel.secondsRecordOption.get()) {
            // Listeners are reattached each time CARD is selected; setOnClickListener replaces the
            // previous listener, so repeated switches do not stack handlers.
            SecondsRecordOption.CARD -> {
                cardBackgroundBtn.visibility = VISIBLE
                cardKeyboardBtn.setOnClickListener {
                    _delegate?.onKeyboardBtnClicked()
                }
                cardBackgroundBtn.setOnClickListener {
                    _viewModel.updateCardBackgroundColor()
                }
            }
            // Only the background button is hidden; its listeners stay attached, and keyboard
            // button visibility is left to setKeyboardBtnVisibility.
            SecondsRecordOption.RECORD, SecondsRecordOption.PHOTO -> cardBackgroundBtn.visibility = GONE
            else -> pass
        }
    }

    /**
     * Shows the center arrow and the first-view text, then raises the prompt above its siblings; a
     * tap hides it and advances onboarding, which presumably flips this observable to false.
     */
    private fun setRecordPromptVisibility(show: Boolean) {
        if (show) {
            recordPrompt.secondsOnboardingCenterPromptArrow.visibility = VISIBLE
            recordPrompt.secondsOnboardingLeftPromptArrow.visibility = GONE
            recordPrompt.secondsOnboardingPromptText.text = resources.getString(R.string.seconds_recorder_first_view_prompt)
            recordPromptView.visibility = VISIBLE
            recordPromptView.bringToFront()
            recordPromptView.setOnClickListener {
                recordPromptView.visibility = GONE
                _viewModel.onboardingViewModel.advanceOnboardingStage()
            }
        } else {
            recordPromptView.visibility = GONE
        }
    }

    /**
     * Uses the same recordPrompt views as the record prompt, with only the text changed. A false
     * from this binding leaves the shared views alone while the record prompt is still shown.
     */
    private fun setPlaybackPromptVisibility(show: Boolean) {
        if (show) {
            recordPrompt.secondsOnboardingCenterPromptArrow.visibility = VISIBLE
            recordPrompt.secondsOnboardingLeftPromptArrow.visibility = GONE
            recordPrompt.secondsOnboardingPromptText.text = resources.getString(R.string.seconds_onboarding_playback_prompt)
            recordPromptView.visibility = VISIBLE
            recordPromptView.bringToFront()
            recordPromptView.setOnClickListener {
                recordPromptView.visibility = GONE
                _viewModel.onboardingViewModel.advanceOnboardingStage()
            }
        } else if (!_viewModel.onboardingViewModel.showRecordPrompt.get()) {
            recordPromptView.visibility = GONE
        }
    }

    /**
     * Unlike the other prompts, dismissing this one by tapping the prompt or the scrim only hides
     * views and never advances the onboarding stage.
     */
    private fun setMediaImportPromptVisibility(show: Boolean) {
        // Set before the branch so the scrim tracks show; the else branch hides it again, which
        // has no further effect.
        clickableScrim.visibility = if (show) VISIBLE else GONE

        if (show) {
            mediaImportPromptView.visibility = VISIBLE
            mediaImportPrompt.secondsOnboardingTopLeftPromptArrow.visibility = VISIBLE
            mediaImportPrompt.secondsOnboardingPromptText.text = resources.getString(R.string.seconds_onboarding_media_import_prompt)
            mediaImportPromptView.bringToFront()
            clickableScrim.setOnClickListener {
                mediaImportPromptView.visibility = GONE
                clickableScrim.visibility = GONE
            }
            mediaImportPromptView.setOnClickListener {
                mediaImportPromptView.visibility = GONE
                clickableScrim.visibility = GONE
            }
        } else {
            mediaImportPromptView.visibility = GONE
            clickableScrim.visibility = GONE
        }
    }

    /**
     * Arrow visibility is fixed to the left arrow whether showing or hiding. The indicator, prompt
     * and dimming scrim always toggle together.
     */
    private fun setSubscribersPromptVisibility(show: Boolean) {
        subscribersCircleIndicator.visibility = if (show) VISIBLE else GONE
        subscribersPromptView.secondsOnboardingTopLeftPromptArrow.visibility = GONE
        subscribersPromptView.secondsOnboardingCenterPromptArrow.visibility = GONE
        subscribersPromptView.secondsOnboardingLeftPromptArrow.visibility = VISIBLE
        subscribersPromptView.root.visibility = if (show) VISIBLE else GONE
        subscribersDimmingScrim.visibility = if (show) VISIBLE else GONE

        if (show) {
            // Tapping the indicator opens sharing through the delegate without advancing
            // onboarding; only the prompt or the scrim advance it.
            subscribersCircleIndicator.setOnClickListener {
                _delegate?.onShareIconClicked()
            }
            subscribersPromptView.secondsOnboardingPromptText.text = resources.getString(R.string.seconds_onboarding_share_prompt)
            subscribersPromptView.root.setOnClickListener {
                _viewModel.onboardingViewModel.advanceOnboardingStage()
            }
            subscribersDimmingScrim.setOnClickListener {
                _viewModel.onboardingViewModel.advanceOnboardingStage()
            }
            // The share button is raised after the prompt, so within a shared parent it ends up
            // drawn last and stays tappable above the scrim.
            subscribersPromptView.root.bringToFront()
            shareBtnLayout.bringToFront()
        }
    }

    /**
     * Called by the owner, independent of any binding; configure never changes this visibility.
     */
    fun setShareBtnVisibility(show: Boolean) {
        if (show) {
            shareBtnLayout.visibility = VISIBLE
        } else {
            shareBtnLayout.visibility = GONE
        }
    }

    private fun setShareText(text: String) {
        sharedText.text = text
    }

    fun setRecordButtonListener(listener: SecondsRecorderButtonView.Listener) {
        recordButton.setListener(listener)
    }

    fun setRecordButtonVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's layout space, so neighbouring views do not
        // shift when it hides.
        recordButton.visibility = if (visible) VISIBLE else INVISIBLE
    }

    fun resetRecordButton() {
        recordButton.reset()
    }

    /**
     * Only visibility is controlled here; the keyboard click listener is attached only while the
     * option is CARD.
     */
    fun setKeyboardBtnVisibility(show: Boolean) {
        cardKeyboardBtn.visibility = if (show) VISIBLE else GONE
    }
}
