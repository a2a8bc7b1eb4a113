/*
 * Runs an overlay for typing a short live text to one recipient in a conversation.
 * showLiveTextEntry stores the conversation and recipient, shows the keyboard and the view, and
 * shows an upsell panel when the feature is locked. hideLiveTextEntry undoes all of this and drops
 * both references, so sending only works between a show and a hide. A text watcher enables the
 * send button for non-blank text, and sending goes through the data layer and then closes the
 * entry. Keyboard height reports pad the bottom, and a zero height while the view is visible
 * closes the entry.
 */
package co.prisator.marcopolo.ui.widgets.enthusiast

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.MainThread
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.LiveTextInputViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.plusBranding
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showKeyboard
import co.prisator.monetization.domain.SubscriptionPlanType

class LiveTextInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val _viewBinding = LiveTextInputViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both are null while the entry is closed, and sendLiveText refuses to send unless both are
     * set.
     */
    private var _conversation: Conversation? = null
    private var _recipient: User? = null
    /**
     * Outside edit mode this is created during init, because the plus button text is read from it.
     */
    private val _planFeatures: SubscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }

    /**
     * Follows the show/hide calls only; it is never set from visibility changes made elsewhere.
     */
    var isShowing: Boolean = false
        private set

    init {
        _viewBinding.liveTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When live texts are locked for the conversation, the send button is left in
                // whatever state it already had. With no conversation, the check is skipped.
                _conversation?.let { conversation ->
                    if (_planFeatures.liveTextsAvailabilityForConversation(conversation) == SubscriptionPlanFeatures.UpsellFeatureAvailability.LOCKED_UPSELL) {
                        return
                    }
                }

                if (s.isNullOrBlank()) {
                    _viewBinding.liveTextInputSendButton.isEnabled = false
                    _viewBinding.liveTextInputSendButton.setImageResource(R.drawable.ic_live_text_send_disabled)
                } else {
                    _viewBinding.liveTextInputSendButton.isEnabled = true
                    _viewBinding.liveTextInputSendButton.setImageResource(R.drawable.ic_live_text_send_enabled)
                }
                _viewBinding.liveTextInputSendButton.isEnabled = !s.isNullOrBlank()
            }
        })

        _viewBinding.liveTextInputSendButton.let { view ->
            view.setOnClickListener {
                _conversation?.let { conversation ->
                    if (_planFeatures.liveTextsAvailabilityForConversation(conversation) == SubscriptionPlanFeatures.UpsellFeatureAvailability.LOCKED_UPSELL) {
                        return@setOnClickListener
                    }
                }

                // Whitespace-only text is not sent. Sending must come before hiding, because
                // hiding clears _conversation and _recipient, and sendLiveText would then only log
                // a warning.
                if (!_viewBinding.liveTextInputEditText.text.isBlank()) {
                    this@LiveTextInputView.sendLiveText(_viewBinding.liveTextInputEditText.text.toString())
                    this@LiveTextInputView.hideLiveTextEntry()
                }
            }
        }

        // The upsell text setup is skipped in the layout editor preview.
        if (!isInEditMode) {
            _viewBinding.liveTextInputUpsellTextview.setEmphasizedString(plusBranding(
                SubscriptionPlanType.DEFAULT,
                R.string.live_text_family_upsell,
                R.string.live_text_upsell
            ))

            val tryPlusButtonText = _planFeatures.getTryPlusButtonText(
                ResourceProvider(context),
                SubscriptionPlanType.DEFAULT
            )
            _viewBinding.liveTextInputTryPlusButton.text = tryPlusButtonText
        }

        // Closes the entry, with its keyboard, before showing the subscription offer overlay.
        _viewBinding.liveTextInputTryPlusButton.setOnClickListener {
            hideLiveTextEntry()
            SubscriptionOfferManager.showAsOverlay(
                context,
                AnalyticSchema.Properties.SubPlusOfferReferrer.LIVE_TEXT
            )
        }
    }

    private fun sendLiveText(text: String) {
        if (_conversation == null || _recipient == null) {
            log.warn("Can't send live text without conversation and recipient")
            return
        }

        // If the data layer or its conversation ops are null, the safe calls send nothing and no
        // warning is logged.
        ApplicationIntf.getDataLayer()?.conversationOps?.sendInstantNote(
            _conversation,
            _recipient,
            text
        )
    }

    @MainThread
    fun onKeyboardHeightChanged(keyboardHeight: Int) {
        PlatformUtils.AssertMainThread()
        log.debug("onKeyboardHeightChanged to $keyboardHeight")

        // A positive height pads the bottom so the content sits above the keyboard. A zero height
        // while visible means the keyboard went away, so the entry closes. The padding itself is
        // not reset here.
        if (keyboardHeight > 0) {
            // keyboard is shown
            setPadding(0, 0, 0, keyboardHeight)
        } else if (visibility == VISIBLE) {
            // keyboard is hidden
            hideLiveTextEntry()
        }
    }

    @MainThread
    fun showLiveTextEntry(conversation: Conversation, recipient: User) {
        PlatformUtils.AssertMainThread()
        log.debug("showLiveTextEntry; padding is $paddingBottom")

        // The keyboard is only requested when an activity is current.
        MPApplication.getInstance().currentActivity?.let {
            it.showKeyboard(_viewBinding.liveTextInputEditText)
        }

        // These are stored before the text is cleared below, so the watcher's lock check already
        // sees the new conversation.
        _conversation = conversation
        _recipient = recipient

        _viewBinding.liveTextInputTitleTextView.text = context.getString(R.string.live_text_title, recipient.firstName)

        visibility = VISIBLE

        // Clearing text that was left over fires the watcher with empty text, which disables the
        // send button unless the feature is locked.
        _viewBinding.liveTextInputEditText.text.clear()
        _viewBinding.liveTextInputEditText.requestFocus()

        // The upsell panel is shown exactly when the availability is LOCKED_UPSELL. In that case
        // the watcher and the send click both return early.
        if (_planFeatures.liveTextsAvailabilityForConversation(conversation) == SubscriptionPlanFeatures.UpsellFeatureAvailability.LOCKED_UPSELL) {
            _viewBinding.liveTextInputUpsell.visibility = VISIBLE
        } else {
            _viewBinding.liveTextInputUpsell.visibility = GONE
        }

        isShowing = true
    }

    @MainThread
    fun hideLiveTextEntry() {
        PlatformUtils.AssertMainThread()
        log.debug("hideLiveTextEntry")

        // Focus is dropped before the keyboard is hidden, so the field does not keep input focus
        // while the view is gone.
        if (_viewBinding.liveTextInputEditText.hasFocus()) {
            _viewBinding.liveTextInputEditText.clearFocus()
        }

        MPApplication.getInstance().currentActivity?.let {
            it.hideKeyboard(_viewBinding.liveTextInputEditText)
        }

        visibility = GONE

        // Dropping these makes any later send attempt be refused until the next showLiveTextEntry.
        _conversation = null
        _recipient = null

        isShowing = false
    }
}
