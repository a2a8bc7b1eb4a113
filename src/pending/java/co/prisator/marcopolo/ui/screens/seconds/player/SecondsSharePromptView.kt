/*
 * A FrameLayout that asks its view model which share prompt fits a user, then shows a dialog, a
 * settings toast or neither. Callers must call config() first, then
 * showSecondsSharePromptViewIfNeeded() during playback, passing whether the end was reached. The
 * dialog buttons record the answer in the view model's persisted lists. Accepting also adds the
 * user as a subscriber and reports back through the callback.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsSharePromptViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageViewModel
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.ui.screens.seconds.settings.SecondsSettingsActivity

class SecondsSharePromptView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    FrameLayout(context, attr) {

    /**
     * Lets the host show a confirmation message once the user is added as a subscriber from the
     * dialog.
     */
    interface SubscriberAddedCallback {
        fun showToast(message: String)
    }

    /**
     * Set only by config(), and lateinit so the show method can detect a view that has not been
     * configured.
     */
    private lateinit var _viewModel: SecondsSharePromptViewModel
    private var _callback: SubscriberAddedCallback? = null
    /**
     * Inflated with attachToParent true, so the layout's children become children of this
     * FrameLayout at construction.
     */
    private val _viewBinding: SecondsSharePromptViewBinding = SecondsSharePromptViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Bound to the thumbnail in init, before config(), so the thumbnail has a model even if no
     * prompt is ever shown.
     */
    private val _secondsImageViewModel = SecondsImageViewModel(null, false)

    init {
        thumb.setViewModel(_secondsImageViewModel)
    }

    fun config(
        user: User,
        secondsSubscriberController: SecondsSubscriberController,
        callback: SubscriberAddedCallback
    ) {
        _viewModel = SecondsSharePromptViewModel(user, secondsSubscriberController)
        _callback = callback
    }

    fun showSecondsSharePromptViewIfNeeded(isEnd: Boolean) {
        // Nothing to show until config() has been called.
        if (!this::_viewModel.isInitialized) {
            return
        }
        // Each mode leaves at most one of the dialog and toast layouts visible.
        when (_viewModel.getPromptMode(isEnd)) {
            SecondsSharePromptViewModel.PromptLayoutMode.NONE -> hideSharePrompt()
            SecondsSharePromptViewModel.PromptLayoutMode.DIALOG -> showShareDialog()
            SecondsSharePromptViewModel.PromptLayoutMode.TOAST -> showShareToast()
        }
    }

    private fun showShareToast() {
        // Looked up by id rather than through the binding, and the text names the configured user.
        findViewById<TextView>(R.id.seconds_share_prompt_toast_settings_top_message).text =
            resources.getString(R.string.seconds_sharing_permenant_toast_msg_1, _viewModel.user.shortName)
        // Tapping the toast hides both layouts before opening the settings screen.
        permToastLayout.setOnClickListener {
            hideSharePrompt()
            context.startActivity(SecondsSettingsActivity.buildStartIntent(context))
        }
        promptLayout.visibility = View.GONE
        permToastLayout.visibility = View.VISIBLE
    }

    private fun showShareDialog() {
        // Recorded as soon as the dialog is shown, so later getPromptMode calls see the user as
        // having seen it and keep returning DIALOG until the user taps not now.
        _viewModel.addUserToShownList()
        // The thumbnail moves to the latest Second only when the current user has at least one,
        // and with zero the image model is left unchanged.
        if (_viewModel.getSecondCountForCurrentUser() > 0) {
            _secondsImageViewModel.setSecondToLatestSecondForCurrentUser()
        }
        _viewBinding.secondsSharePromptMsg.text =
            resources.getString(R.string.seconds_sharing_prompt_msg, _viewModel.user.shortName)
        _viewBinding.secondsSharingPromptPositiveBtn.text =
            resources.getString(R.string.seconds_sharing_prompt_positive_btn, _viewModel.user.shortName)
        _viewBinding.secondsSharingPromptPositiveBtn.setOnClickListener {
            hideSharePrompt()
            _callback?.showToast(resources.getString(R.string.seconds_sharing_toast_added_msg))
            // The prompt is hidden and the toast requested before the subscriber is added.
            _viewModel.secondsSubscriberController.addSubscriber(_viewModel.user)
        }
        _viewBinding.secondsSharingPromptNegativeBtn.setOnClickListener {
            // Once the user is in the not now list, later end-of-playback checks return TOAST
            // instead of DIALOG.
            _viewModel.addUserToNotNowList()
            hideSharePrompt()
        }
        promptLayout.visibility = View.VISIBLE
        permToastLayout.visibility = View.GONE
    }

    /**
     * Public so the host can dismiss either prompt, and it touches only views, so it does not
     * depend on config().
     */
    fun hideSharePrompt() {
        promptLayout.visibility = View.GONE
        permToastLayout.visibility = View.GONE
    }

    private val thumb: SecondsImageView
        get() = _viewBinding.secondsSharePromptThumb

    private val promptLayout: View
        get() = _viewBinding.secondsSharePromptDialog

    private val permToastLayout: View
        get() = _viewBinding.secondsSharePromptToast
}
