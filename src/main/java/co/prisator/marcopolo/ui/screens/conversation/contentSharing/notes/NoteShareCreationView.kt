/*
 * Hosts the note composer: it inflates its layout into this frame and exposes the buttons and
 * fields a caller wires up, and it reacts to every edit of the body text. Each edit updates the
 * text size, the send-plus button and the link spans. When animated note emoji are enabled, edits
 * also switch between the text editor and an animated emoji preview, and rebind the emoji button
 * between the static picker and the animated bottom sheet. The caller brackets editing with
 * showEditor and hideEditor and reports keyboard heights through adjustForKeyboard. The editing,
 * picker and keyboard flags these set decide whether the layout is shifted and whether swipe
 * detection on the body stays enabled. Swipes on the background and body are forwarded to the
 * listener given to setOnSwipeListener.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.emoji.widget.EmojiTextView

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.NoteRecordBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmojiClickListener
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmojisBottomSheet
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.CustomEmoji
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojisPickerBottomFragment
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.recorder.RecorderFragment
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.NoteTextSizeFamily
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.setAnimatedEmoji
import co.prisator.marcopolo.utils.setNoteTextSize
import co.prisator.marcopolo.utils.showKeyboard

import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class NoteShareCreationView : FrameLayout {

    /**
     * Inflated with attach-to-parent true during property initialization, before the constructor
     * body runs, so every getter below is already usable there.
     */
    private val _viewBinding: NoteRecordBinding = NoteRecordBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Supplies the notesEnabled and animatedNoteEmojiEnabled gates checked in the constructor, the
     * body watcher, onFocusChanged and setupAnimatedEmojis.
     */
    private val _planFeatures = SubscriptionPlanFeatures()

    /**
     * These getters re-read the binding on every access rather than caching views.
     */
    val title: TextView get() = _viewBinding.fragmentConversationNoteRecorderTitle
    val body: AppCompatEditText get() = _viewBinding.fragmentConversationNoteRecorderBody
    private val _animatedEmojiPreviewImage: SimpleDraweeView get() = _viewBinding.fragmentConversationNoteRecorderAnimatedEmoji
    private val _noteResponseBubble: EmphasizedTextView get() = _viewBinding.noteResponseBubble
    val close: ImageButton get() = _viewBinding.fragmentConversationNoteRecorderClose
    val urgent: ImageButton get() = _viewBinding.fragmentConversationNoteRecorderUrgentButton
    val atopUrgentFlag: ImageView get() = _viewBinding.fragmentConversationNoteRecorderUrgentFlagImageView
    private val scrollView: ScrollView get() = _viewBinding.fragmentConversationNoteRecorderBodyScrollview
    val nextBackground: ImageButton get() = _viewBinding.fragmentConversationNoteRecorderNextBackground
    val noteBackground: View get() = _viewBinding.fragmentConversationNoteRecorderBackground
    val sendPlus: ImageButton get() = _viewBinding.fragmentConversationNoteRecorderSendPlus
    val emojisButton: ImageButton get() = _viewBinding.fragmentConversationNoteRecorderEmojisButton
    val tryPlusButton: MarcoPoloPlusButton get() = _viewBinding.fragmentConversationNoteRecorderTryPlusButton
    val tryPlusHint: ViewGroup get() = _viewBinding.fragmentConversationNoteRecorderTryPlusHintOverlay
    val animatedEmojiCloseButton: View get() = _viewBinding.animatedEmojiCloseButton
    private val _animatedEmojiEasyAccessListDivider: View get() = _viewBinding.noteRecorderButtonDivider
    private val _animatedEmojiEasyAccessList: Group get() = _viewBinding.noteRecorderAnimatedEmojisList
    private val _bottomButtons: ViewGroup get() = _viewBinding.fragmentConversationNoteRecorderBottomControls
    private val _bodyLayout: ViewGroup get() = _viewBinding.fragmentConversationNoteRecorderBodyLayout

    var canBeUrgent: Boolean = false
        /**
         * Set to true if the urgent button is being used in the current context
         */
        set(urgent) {
            field = urgent
            this.urgent.visibility = if (canBeUrgent)
                View.VISIBLE
            else
                View.GONE
            // Any assignment, true or false, hides the urgent flag image; when notes are disabled,
            // assigning true still makes the urgent button visible again.
            this.atopUrgentFlag.visibility = View.GONE
        }

    /**
     * True from showEditor until hideEditor; while false, adjustForKeyboard ignores every height
     * it is given.
     */
    private var _isEditing = false
    /**
     * Set when the static picker opens and cleared by its hide callback; it blocks a second picker
     * and freezes keyboard handling while the picker covers the keyboard.
     */
    private var _emojiPickerIsVisible = false
    /**
     * Last keyboard state seen by adjustForKeyboard; because that method skips updates while the
     * picker is up, this still holds the pre-picker state when the picker closes.
     */
    private var _keyboardIsVisible = false

    private var _gestureBackgroundDetector: ViewGestureDetector? = null
    /**
     * Both body detectors are created once by addSwipeListenerToBody and afterwards only enabled
     * or disabled.
     */
    private var _gestureBodyDetector: ViewGestureDetector? = null
    private var _gestureBodyLayoutDetector: ViewGestureDetector? = null

    /**
     * Stays null until setOnSwipeListener is called; swipes before that are dropped.
     */
    private var _onSwipeListener: RecorderFragment.OnSwipeListener? = null
    /**
     * Set only for response-type special content, and nulled by the second body watcher whenever
     * the text is not recognized as an animated emoji.
     */
    internal var specializedMessageData: SpecializedMessageData? = null

    /**
     * JvmOverloads generates both the (Context) and (Context, AttributeSet) constructors that view
     * inflation needs.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        body.setTextColor(Color.WHITE)
        body.setLinkTextColor(Color.WHITE)
        body.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty text.
                val editorText = s?.toString() ?: ""
                setNoteTextSize(editorText, NoteTextSizeFamily.VIEW, body, context)

                // The send-plus button is managed only when notes are enabled; otherwise it stays
                // hidden by the block further down.
                if (_planFeatures.notesEnabled) {
                    sendPlus.visibility = if (editorText.isNotBlank()) VISIBLE else GONE
                }

                // Linkify.ALL adds spans for web, email, phone and map-address matches directly
                // onto the live Editable.
                s?.let { Linkify.addLinks(s, Linkify.ALL) }
            }
        })

        // isInEditMode is true in the layout preview, where the feature gates and activity lookups
        // are skipped.
        val isInEditorMode = isInEditMode
        // This second watcher is registered after the first, so on each edit it runs after the
        // size, send-button and link updates.
        if (!isInEditorMode && _planFeatures.animatedNoteEmojiEnabled) {
            body.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val editorText = s?.toString() ?: ""
                    // Recognizing an emoji swaps the editor for the animated preview, shows its
                    // close button, hides the keyboard and keeps the animated emoji button but
                    // without the easy-access row.
                    val animatedEmoji = AnimatedEmoji.from(editorText)
                    if (animatedEmoji != null) {
                        _animatedEmojiPreviewImage.visibility = View.VISIBLE
                        _animatedEmojiPreviewImage.setAnimatedEmoji(animatedEmoji)
                        body.visibility = View.GONE
                        animatedEmojiCloseButton.visibility = View.VISIBLE

                        MPApplication.getInstance().currentActivity?.let { hideKeyboard(it, body) }
                        setupAnimatedEmojis(false)
                    } else {
                        _animatedEmojiPreviewImage.visibility = View.GONE
                        // Clearing the controller stops the preview's animation when leaving
                        // preview mode.
                        _animatedEmojiPreviewImage.controller = null
                        body.visibility = View.VISIBLE

                        // Any text that is not an animated emoji drops the special response data
                        // and hides its bubble.
                        specializedMessageData = null
                        _noteResponseBubble.visibility = View.GONE

                        // An unfocused blank body offers the animated button and easy-access row;
                        // focused or non-empty text gets the static picker, so typing "hi" with
                        // focus selects the static picker.
                        if (!body.hasFocus() && editorText.isBlank()) {
                            setupAnimatedEmojis()
                        } else {
                            setupStaticEmojis()
                        }
                    }
                }
            })

            // Up to four easy-access emoji for the chosen skin tone fill four fixed buttons;
            // getOrNull hides the spare ones, so a two-item list leaves buttons three and four
            // GONE.
            val easyAccessEmoji = AnimatedEmoji.getEasyAccessEmoji(CustomEmoji.selectedSkinTone)
            hashMapOf(
                _viewBinding.easyAccessAnimatedEmojiOne to easyAccessEmoji.getOrNull(0),
                _viewBinding.easyAccessAnimatedEmojiTwo to easyAccessEmoji.getOrNull(1),
                _viewBinding.easyAccessAnimatedEmojiThree to easyAccessEmoji.getOrNull(2),
                _viewBinding.easyAccessAnimatedEmojiFour to easyAccessEmoji.getOrNull(3),
            ).forEach { (button, emoji) ->
                if (emoji != null) {
                    // Fresco loads the emoji's small asset by resource id and plays it
                    // automatically.
                    button.controller = Fresco.newDraweeControllerBuilder()
                        .setUri(UriUtil.getUriForResourceId(emoji.smallAsset))
                        .setAutoPlayAnimations(true)
                        .build()

                    button.setOnClickListener {
                        // Setting the text fires both watchers, and the second one decides from
                        // that text whether to show the preview.
                        body.setText(emoji.nonAnimatedVersion)
                    }

                    button.visibility = View.VISIBLE
                } else {
                    button.visibility = View.GONE
                }
            }

            _viewBinding.animatedEmojiCloseButton.setOnClickListener {
                // Clearing the text runs the watchers' non-emoji branch, which restores the editor
                // and the emoji button mode.
                body.text?.clear()
                animatedEmojiCloseButton.visibility = View.GONE
            }

            setupAnimatedEmojis()
        } else {
            setupStaticEmojis()
        }

        // With notes disabled, every editing control and the body are hidden, leaving the upsell
        // views.
        if (!isInEditorMode && !_planFeatures.notesEnabled) {
            nextBackground.visibility = View.GONE
            urgent.visibility = View.GONE
            atopUrgentFlag.visibility = View.GONE
            sendPlus.visibility = View.GONE
            emojisButton.visibility = View.GONE
            body.visibility = View.GONE
        }

        // The background detector only forwards left and right swipes; its other callbacks return
        // false, so those touches are not consumed.
        _gestureBackgroundDetector = ViewGestureDetector(noteBackground, true, object : ViewGestureDetector.GestureListener {

            override fun onDown(event: MotionEvent): Boolean = false
            override fun onLongPress() {}
            override fun onScroll(dx: Float, dy: Float, tx: Float, ty: Float) {}
            override fun onSingleTapUp(event: MotionEvent): Boolean = false
            override fun onDoubleTap() {}
            override fun onLongUp(event: MotionEvent): Boolean = false
            override fun onScrollStart(startX: Float, startY: Float) {}
            override fun onScrollEnd() {}
            override fun onDrag(xOrigin: Float, yOrigin: Float): Boolean = false
            override fun onDragFinished() {}

            override fun onRightSwipe() {
                if (_onSwipeListener != null) {
                    _onSwipeListener!!.onRightSwipe()
                }
            }

            override fun onLeftSwipe() {
                if (_onSwipeListener != null) {
                    _onSwipeListener!!.onLeftSwipe()
                }
            }
        })

        // Creates the body detectors at construction time; later calls only re-enable them.
        addSwipeListenerToBody()
    }

    /**
     * The window background and title text are set only when a current activity exists, but
     * editing starts regardless.
     */
    fun showEditor(titleText: String, background: NoteBackground) {
        if (MPApplication.getInstance().currentActivity != null) {
            MPApplication.getInstance().currentActivity!!.window.decorView.setBackgroundResource(background.backgroundRes)
            title.text = titleText
        }
        _isEditing = true

        // The close button and title are hidden while editing even though the title text was just
        // set.
        close.visibility = View.GONE
        title.visibility = View.GONE

        // Re-enables body swipes and resets offsets in case a keyboard layout was left from
        // before.
        addSwipeListenerToBody()
        setDefaultOffsets()
    }

    /**
     * Replaces any previously set listener.
     */
    fun setOnSwipeListener(listener: RecorderFragment.OnSwipeListener) {
        _onSwipeListener = listener
    }

    /**
     * Clearing the body runs both watchers, and the soft input mode switches to pan with the
     * keyboard hidden; all of this needs a current activity, while the editing flag is cleared
     * regardless.
     */
    fun hideEditor() {
        if (MPApplication.getInstance().currentActivity != null) {
            body.setText("")
            MPApplication.getInstance().currentActivity?.let { hideKeyboard(it, body) }
            MPApplication.getInstance().currentActivity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        _isEditing = false
    }

    private fun showAnimatedEmojiEasyAccessList(show: Boolean) {
        // The divider and the emoji group are always shown or hidden together.
        _animatedEmojiEasyAccessListDivider.visibility = if (show) VISIBLE else GONE
        _animatedEmojiEasyAccessList.visibility = if (show) VISIBLE else GONE
    }

    fun setSpecialNoteContent(specializedMessageData: SpecializedMessageData) {
        val specializedMessageType = specializedMessageData.type
        // Using the when as an expression through let forces it to cover every
        // SpecializedMessageType, so adding a new type fails to compile until it is handled here.
        when (specializedMessageType) {
            // A null type and the two non-response types leave the view untouched.
            null, SpecializedMessageType.GUEST_PASS_RECEIVED, SpecializedMessageType.ADDED_TO_FAMILY_PLAN -> Unit // Skip setting any text or emoji
            SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE, SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE -> {
                this.specializedMessageData = specializedMessageData
                // The body is prefilled only when the data carries an emoji with a non-animated
                // version.
                specializedMessageData.emoji?.nonAnimatedVersion?.let {
                    body.setText(it)
                }
                _noteResponseBubble.text = getNoteResponseBubbleText(specializedMessageType)
                _noteResponseBubble.addPlusIconIfNecessary()
                _noteResponseBubble.visibility = View.VISIBLE
            }
        }.let { pass }
    }

    fun adjustForKeyboard(keyboardHeight: Int) {




        // Keyboard heights are applied only while editing and while the static emoji picker is
        // closed.
        if (_isEditing && !_emojiPickerIsVisible) {

            _keyboardIsVisible = keyboardHeight > 0

            if (keyboardHeight > 0) {

                // While the keyboard is up, body swipe detection is off so touches reach the text
                // editor.
                removeSwipeListenerFromBody()
            } else {
                if (_isEditing) {
                    addSwipeListenerToBody()
                }

                // Drops focus from the body once the keyboard is gone.
                body.clearFocus()
            }

            if (keyboardHeight > 0) {
                // The part of the keyboard below the buttons' own margin becomes padding: an 800
                // px keyboard with a 40 px margin gives 760 px of bottom padding.
                val keyboardHeightWithoutButtons = keyboardHeight - resources.getDimensionPixelSize(R.dimen.record_play_margin)

                _bottomButtons.setPadding(0, 0, 0, keyboardHeightWithoutButtons)

                var layoutParams: ConstraintLayout.LayoutParams = scrollView.getLayoutParams() as ConstraintLayout.LayoutParams

                // The scroll view is lifted above the send button plus that same amount, for
                // example send height + 760 px.
                layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.note_creator_big_send_button_height) + keyboardHeightWithoutButtons

                scrollView.setLayoutParams(layoutParams)
            } else {
                setDefaultOffsets()
            }
        }
    }

    /**
     * Losing focus with a blank or null body switches to animated emoji setup, but only if
     * enabled, and otherwise keeps the current mode; every other case gets the static picker.
     */
    fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            val isInEmptyState = body.text?.isBlank() ?: true
            if (isInEmptyState) {
                if (_planFeatures.animatedNoteEmojiEnabled) {
                    setupAnimatedEmojis()
                }
                return
            }
        }
        setupStaticEmojis()
    }

    /**
     * Restores the keyboard-less layout: no button padding and a bottom margin equal to
     * feature_slider_with_buttons_height.
     */
    private fun setDefaultOffsets() {
        _bottomButtons.setPadding(0, 0, 0, 0)

        var layoutParams: ConstraintLayout.LayoutParams = scrollView.getLayoutParams() as ConstraintLayout.LayoutParams

        layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.feature_slider_with_buttons_height)

        scrollView.layoutParams = layoutParams
    }

    private fun addSwipeListenerToBody() {
        // The fast path needs both detectors to exist; otherwise both are built anew around one
        // shared listener.
        if (_gestureBodyDetector != null && _gestureBodyLayoutDetector != null) {
            _gestureBodyDetector?.setIsEnabled(true)
            _gestureBodyLayoutDetector?.setIsEnabled(true)
            return
        }
        val bodyGestureListener = object : ViewGestureDetector.GestureListener {
            override fun onDown(event: MotionEvent): Boolean = false
            override fun onLongPress() {}
            override fun onScroll(dx: Float, dy: Float, tx: Float, ty: Float) {}

            // A tap on the body or its layout turns swipe detection off and opens the keyboard,
            // and returning true consumes the tap.
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                removeSwipeListenerFromBody()
                MPApplication.getInstance().currentActivity?.let { it.showKeyboard(body) }
                return true
            }

            override fun onDoubleTap() {}
            override fun onLongUp(event: MotionEvent): Boolean = false
            override fun onScrollStart(startX: Float, startY: Float) {}
            override fun onScrollEnd() {}
            override fun onDrag(xOrigin: Float, yOrigin: Float): Boolean = false
            override fun onDragFinished() {}

            override fun onLeftSwipe() {
                if (_onSwipeListener != null) {
                    _onSwipeListener!!.onLeftSwipe()
                }
            }

            override fun onRightSwipe() {
                if (_onSwipeListener != null) {
                    _onSwipeListener!!.onRightSwipe()
                }
            }
        }
        _gestureBodyDetector = ViewGestureDetector(body, true, bodyGestureListener)
        _gestureBodyLayoutDetector = ViewGestureDetector(_bodyLayout, true, bodyGestureListener)
    }

    private fun removeSwipeListenerFromBody() {
        _gestureBodyDetector?.setIsEnabled(false)
        _gestureBodyLayoutDetector?.setIsEnabled(false)
    }

    /**
     * Rebinding the click listener replaces the animated-sheet handler from setupAnimatedEmojis.
     */
    private fun setupStaticEmojis() {
        showAnimatedEmojiEasyAccessList(false)

        emojisButton.setImageResource(R.drawable.add_emoji)
        emojisButton.setOnClickListener {
            // The flag keeps repeated taps from stacking pickers.
            if (_emojiPickerIsVisible) {
                return@setOnClickListener
            }
            val emojiPicker = EmojisPickerBottomFragment()
            // The button's context must be a RootNavigationActivity, or this cast throws.
            val fragmentManager = (emojisButton.context as RootNavigationActivity).supportFragmentManager
            emojiPicker.show(fragmentManager, "EmojisPickerBottomFragment")

            _emojiPickerIsVisible = true

            emojiPicker.emojiSelectionListener = object : EmojisPickerBottomFragment.EmojiSelectionListener {

                override fun didSelectEmoji(emojiTextView: EmojiTextView) {
                    // Inserts the chosen emoji at the end of the current selection, which is the
                    // cursor position when nothing is selected.
                    body.text?.insert(body.selectionEnd, emojiTextView.text)
                }

                override fun didHideEmojiPicker() {
                    _emojiPickerIsVisible = false
                    // Reopens the keyboard on the main thread only if it was visible before the
                    // picker opened.
                    if (_keyboardIsVisible) {
                        PlatformUtils.runOnMain { MPApplication.getInstance().currentActivity?.let { it.showKeyboard(body) } }
                    }
                }
            }
        }
    }

    private fun setupAnimatedEmojis(showEasyAccessList: Boolean = true) {
        // Asserts the feature gate, since the animated UI must only appear for users who have it.
        PlatformUtils.Assert(_planFeatures.animatedNoteEmojiEnabled, "Configured the UI for sending animated emoji in notes even though the user shouldn't have access.")

        showAnimatedEmojiEasyAccessList(showEasyAccessList)

        emojisButton.setImageResource(R.drawable.btn_animated_emoji)
        emojisButton.setOnClickListener {
            val fragmentManager = (emojisButton.context as RootNavigationActivity).supportFragmentManager
            // The tag lookup prevents a second sheet while one is already attached.
            if (fragmentManager.findFragmentByTag("AnimatedEmojisBottomSheet") == null) {
                val animatedEmojisBottomSheet = AnimatedEmojisBottomSheet()
                animatedEmojisBottomSheet.animatedEmojiClickListener = AnimatedEmojiClickListener { _, animatedEmoji ->
                    body.setText(animatedEmoji.nonAnimatedVersion)
                    MPApplication.getInstance().currentActivity?.let { hideKeyboard(it, body) }
                }
                animatedEmojisBottomSheet.show(fragmentManager, "AnimatedEmojisBottomSheet")
            }
        }
    }

    /**
     * Builds the bubble text for the two response types and returns an empty string for any other
     * type.
     */
    private fun getNoteResponseBubbleText(specializedMessageType: SpecializedMessageType): String {
        when (specializedMessageType) {
            SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE -> {
                val familyNotePassRecipientBubbleText = context.getString(R.string.plus_family_recipient_refresh_note_response)
                val plusStr = resources.getString(R.string.plus)

                // replace acts on every occurrence, so with a plus string "X", the text "Try X
                // now" becomes "Try \n X now".
                return familyNotePassRecipientBubbleText.replace(plusStr, "\n $plusStr")
            }
            SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE -> {
                val erasPassRecipientBubbleText = context.getString(R.string.plus_pass_recipient_refresh_note_response)
                val plusStr = resources.getString(R.string.plus)

                return erasPassRecipientBubbleText.replace(plusStr, "\n $plusStr")
            }
            else -> {
                return ""
            }
        }
    }
}
