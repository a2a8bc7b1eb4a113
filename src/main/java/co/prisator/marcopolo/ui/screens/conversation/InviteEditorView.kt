/*
 * Invite editor panel that inflates its layout and forwards every button click and the first edit
 * of the message to handler. Once bind is called, viewModel drives the title, message, link and
 * button visibility. initialMessage and paddedLink both feed updateMessageText, which fills the
 * editor only when both are set. handler is lateinit, so it must be assigned before any click or
 * text change reaches it. onKeyboardHeightChanged re-lays out the message area around the
 * keyboard, and hiding the view with GONE resets first-edit tracking.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.InviteEditorViewBinding
import co.prisator.marcopolo.utils.pass

class InviteEditorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated and attached to this layout; every view getter below reads from this binding.
     */
    private val _viewBinding = InviteEditorViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _messageConstraintLayout: ConstraintLayout
        get() = _viewBinding.inviteEditorMessageKeyboardConstraintLayout
    private val _messageKeyboardView: View
        get() = _viewBinding.inviteEditorMessageKeyboardView
    private val _messageContainerView: View
        get() = _viewBinding.inviteEditorMessageContainerView
    private val _titleTextView: TextView
        get() = _viewBinding.inviteEditorTitleTextView
    private val _messageEditText: InviteEditorEditText
        get() = _viewBinding.inviteEditorMessageEditText
    private val _copyLinkButton: Button
        get() = _viewBinding.inviteEditorCopyLinkButton
    private val _clearButton: Button
        get() = _viewBinding.inviteEditorClearButton
    private val _sendButton: Button
        get() = _viewBinding.inviteEditorSendButton
    private val _notNowButton: Button
        get() = _viewBinding.inviteEditorNotNowButton
    private val _closeBtn: ImageButton
        get() = _viewBinding.inviteEditorCloseBtn
    private val _bottomBlackoutView: View
        get() = _viewBinding.inviteEditorConversationBlackoutView
    private val _transparentBackgroundView: View
        get() = _viewBinding.inviteEditorContactsBackgroundView

    /**
     * Any click, or a text change counted as a first edit, throws if this is not yet assigned.
     */
    lateinit var handler: InviteEditorViewHandler

    /**
     * Its properties only reach the widgets after bind subscribes to them.
     */
    val viewModel = InviteEditorViewModel()

    /**
     * Makes onMessageFirstEdit fire at most once per showing.
     */
    private var _messageIsEdited = false

    init {
        _clearButton.setOnClickListener { onClearButtonClicked() }
        _sendButton.setOnClickListener { onSendButtonClicked() }
        _notNowButton.setOnClickListener { onNotNowButtonClicked() }
        _copyLinkButton.setOnClickListener { onCopyLinkButtonClicked() }

        _messageEditText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        _messageEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        _messageEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                pass
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                pass
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text that differs from initialMessage counts, including text set in code
                // such as the ghost hint, while updateMessageText's own setText of the same
                // message does not.
                if (!_messageIsEdited && (s.toString() != viewModel.initialMessage.get())) {
                    handler.onMessageFirstEdit()
                    _messageIsEdited = true
                }
            }
        })
    }

    fun showNotNowButton(show: Boolean) {
        _notNowButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun onKeyboardHeightChanged(height: Int) {
        val context = context
        // applyTransformation ignores interpolatedTime, so every frame of the 800 ms run applies
        // the same final paddings and constraints.
        val animation = object : Animation(context, null) {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                val marginPx = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                // Any positive height counts as open: with a 16 px margin and height 700, the
                // keyboard view gets top padding 48 and bottom padding 748.
                val isOpen = height > 0
                val padding = if (isOpen) marginPx * 3 else 0
                _messageKeyboardView.setPadding(0, if (isOpen) padding else 0, 0, height + padding)
                _clearButton.visibility = if (isOpen) View.VISIBLE else View.GONE
                _messageContainerView.setPadding(
                    marginPx,
                    marginPx,
                    marginPx,
                    (if (isOpen) 0 else marginPx).toInt()
                )

                // Cloned from the current layout so only the keyboard view's top constraint
                // changes: it is unpinned from the parent top when open and pinned when closed.
                val rootConstraints = ConstraintSet()
                rootConstraints.clone(_messageConstraintLayout)
                if (isOpen) {
                    rootConstraints.clear(
                        R.id.invite_editor_message_keyboard_view,
                        ConstraintSet.TOP
                    )
                } else {
                    rootConstraints.connect(
                        R.id.invite_editor_message_keyboard_view,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                }
                rootConstraints.applyTo(_messageConstraintLayout)
            }
        }
        animation.duration = 800
        _messageContainerView.startAnimation(animation)
    }

    fun bind(viewObservable: ViewObservable) {
        viewObservable.bind(viewModel.title) { onTitleChanged(it) }
        // The value is ignored because updateMessageText reads both properties itself, so their
        // arrival order does not matter.
        viewObservable.bind(viewModel.initialMessage) { onInitialMessageChanged() }
        viewObservable.bind(viewModel.paddedLink) { onPaddedLinkChanged(it) }
        viewObservable.bind(viewModel.sendButtonTitle) { onSendButtonTitleChanged(it) }
        viewObservable.bind(viewModel.canSkipInvite) {
            _notNowButton.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // Attached here rather than in init, so the close button only responds after bind.
        _closeBtn.setOnClickListener { onCloseButtonClicked() }
        viewObservable.bind(viewModel.shouldShowClose) {
            _closeBtn.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewObservable.bind(viewModel.shouldShowBlackout) {
            // Exactly one of the blackout and the transparent background is visible at a time.
            if (it) {
                _bottomBlackoutView.visibility = View.VISIBLE
                _transparentBackgroundView.visibility = View.GONE
            } else {
                _bottomBlackoutView.visibility = View.GONE
                _transparentBackgroundView.visibility = View.VISIBLE
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE resets the flag; INVISIBLE keeps it, so the first edit is not reported again
        // after that.
        if (visibility == View.GONE) _messageIsEdited = false
    }

    private fun onTitleChanged(title: String?) {
        _titleTextView.text = title
    }

    private fun onInitialMessageChanged() {
        updateMessageText()
    }

    private fun onPaddedLinkChanged(paddedLink: String?) {
        // Passed to the edit text first so its protectedText is set before setAttributedText
        // re-enters its onTextChanged.
        _messageEditText.paddedLink = paddedLink
        updateMessageText()
    }

    private fun onSendButtonTitleChanged(sendButtonTitle: String?) {
        _sendButton.text = sendButtonTitle
    }

    private fun updateMessageText() {
        val initialMessage = viewModel.initialMessage.get()
        val paddedLink = viewModel.paddedLink.get()
        // Does nothing until both are non-null; the message is shown in normal, non-ghost
        // coloring.
        if (initialMessage != null && paddedLink != null) {
            _messageEditText.setAttributedText(initialMessage, paddedLink, false)
        }
    }

    fun onSendButtonClicked() {
        val message = viewModel.paddedLink.get().orEmpty()
        // While the ghost hint shows, only the link is sent as the message, since the hint is not
        // the user's text.
        val appendedMessage = if (_messageEditText.isShowingGhostText) message else _messageEditText.text.toString()
        context.let {
            handler.onSendLink(it, appendedMessage, message)
        }
    }

    private fun onCloseButtonClicked() {
        handler.onCloseInvite()
    }

    private fun onNotNowButtonClicked() {
        handler.onSkipInvite()
    }

    private fun onClearButtonClicked() {
        // showGhostText does nothing when the hint already shows, but the handler is notified
        // either way.
        _messageEditText.showGhostText()
        handler.onMessageClear()
    }

    private fun onCopyLinkButtonClicked() {
        handler.onCopyLink()
    }
}
