/*
 * Drives the note editor in a conversation screen. It wires click and focus listeners on a
 * NoteShareCreationView, tracks urgency and the chosen background, and sends the typed text as a
 * note message. showNoteEditor must run before a send, because it sets the conversation and
 * present count that sendNote passes to Message.createNote. Drafts live in the key-value store
 * under "NOTE_COMPOSING", a map from conversation xid to text. Closing or going back saves the
 * draft, a send removes it, and all three end in close, which hides the view and tells the
 * listener that creation stopped.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.PlaybackScreenContextSource
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.makeText
import co.prisator.monetization.domain.SubscriptionPlanType

@StabilityInferred(parameters = 0)
class NoteShareCreationController private constructor(
    private val _conversationFragment: ConversationFragment,
    private val _listener: OnNoteCreationTransitionsListener,
    private val _view: NoteShareCreationView,
    private val _preferences: KeyValueStore,
) {
    /**
     * Null until showNoteEditor runs; while it is null, close and back skip saving a draft.
     */
    private var _conversation: Conversation? = null
    private var _isUrgent: Boolean = false
    private var _outOfAppShare: Boolean = false
    /**
     * Stays -1 until showNoteEditor sets it, then goes unchanged into Message.createNote.
     */
    private var _numPresent: Int = -1
    /**
     * The user's own choice, kept apart from the red urgent display so that turning urgency off
     * can restore it.
     */
    private var _currentBackground: NoteBackground = NoteBackground.Blue

    private val _planFeatures by lazy { SubscriptionPlanFeatures() }

    companion object {
        /**
         * Passes the fragment twice, once as the host for takeovers and tooltips and once as the
         * transitions listener, so ConversationFragment must implement
         * OnNoteCreationTransitionsListener. Preferences default to the shared Preferences
         * instance.
         */
        fun create(
            conversationFragment: ConversationFragment,
            view: NoteShareCreationView,
            preferences: KeyValueStore = Preferences.getInstance(),
        ): NoteShareCreationController {
            return NoteShareCreationController(
                conversationFragment,
                conversationFragment,
                view,
                preferences,
            )
        }
    }

    init {
        _view.emojisButton.visibility = View.VISIBLE
        _view.animatedEmojiCloseButton.visibility = View.GONE

        _view.sendPlus.setOnClickListener {
            val specializedMessageData: SpecializedMessageData? = _view.specializedMessageData
            val specializedMessageType = specializedMessageData?.type

            // For the two specialized response types, a fixed string resource is sent and whatever
            // was typed is ignored; otherwise the field's text is used.
            val body = when (specializedMessageType) {
                SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE -> {
                    _view.context
                        .getString(R.string.plus_family_recipient_refresh_note_response)
                }
                SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE -> {
                    _view.context
                        .getString(R.string.plus_pass_recipient_refresh_note_response)
                }
                else -> "${_view.body.text}"
            }

            // The field is cleared before the blank check, so a whitespace-only entry is wiped and
            // the toast still shows.
            _view.body.setText("")

            // A blank body shows a toast on the current activity, if there is one, and returns
            // without sending or closing the editor.
            if (body.isBlank()) {
                val activity: Activity? = MPApplication.getInstance().currentActivity
                activity?.let {
                    Toast(activity).makeText(
                        activity.layoutInflater,
                        activity.getString(R.string.note_record_empty_error),
                    ).show()
                }
                return@setOnClickListener
            }

            // The emoji check uses the specialized data's non-animated emoji when present, else
            // the body; the flag is true when AnimatedEmoji.from finds a match.
            sendNote(
                body,
                _currentBackground,
                _isUrgent,
                AnimatedEmoji.from(specializedMessageData?.emoji?.nonAnimatedVersion ?: body) != null,
                specializedMessageData,
            )
            // Resets urgency after the send, so the next note starts non-urgent.
            _isUrgent = false
            _view.urgent.setImageResource(R.drawable.ic_urgent_note_off)
            _view.atopUrgentFlag.visibility = View.GONE
            _view.animatedEmojiCloseButton.visibility = View.GONE
        }

        _view.nextBackground.setOnClickListener {
            handleNextBackground()
        }
        _view.nextBackground.visibility = View.VISIBLE

        _view.close.setOnClickListener {
            _conversation?.run {
                storeNoteComposing(this, false)
            }
            close()
        }

        // The urgent listener is attached only when the plan allows urgent notes; otherwise this
        // code sets no handler on the button.
        if (_planFeatures.urgentNotesEnabled) {
            // Turning urgency on goes through a confirmation dialog, and only the positive button
            // toggles it; turning it off toggles at once.
            _view.urgent.setOnClickListener { _ ->
                if (!_isUrgent) {
                    // show opt-in dialog
                    val builder = AlertDialog.Builder(_view.context)
                    builder.setTitle(R.string.urgent_note_dialog_title)

                    // Falls back to an empty name when the conversation or the other user is
                    // missing.
                    val friendName: String =
                        _conversationFragment.conversation?.otherUser?.firstName ?: ""
                    builder.setMessage(
                        _conversationFragment.getString(
                            R.string.urgent_note_dialog_message,
                            friendName,
                        ),
                    )
                    builder.setIcon(R.drawable.ic_urgent_dialog)
                    builder.setPositiveButton(R.string.urgent_note_dialog_ok_button) { _, _ ->
                        toggleUrgentNoteState()
                    }
                    builder.show()
                } else {
                    toggleUrgentNoteState()
                }
            }
        }

        // Gaining focus clears the hint and, with an empty body, tells the listener creation
        // resumed. Losing focus with an empty body restores the hint that matches the urgency. The
        // view is told in both cases.
        _view.body.setOnFocusChangeListener { _, hasFocus ->
            val empty = _view.body.text.isNullOrEmpty()

            if (hasFocus) {
                _view.body.hint = ""
                if (empty) {
                    _listener.onNoteCreationResumed()
                }
            } else if (empty) {
                _view.body.hint = _view.context.getString(
                    if (_isUrgent) R.string.urgent_note_record_hint else R.string.note_record_hint,
                )
            }
            _view.onFocusChanged(hasFocus)
        }

        // Without the notes feature, the send, emoji and background buttons are hidden and a
        // try-plus button opens the subscription offer instead; the editor itself still opens.
        if (!_planFeatures.notesEnabled) {
            _view.sendPlus.visibility = View.GONE
            _view.emojisButton.visibility = View.GONE
            _view.nextBackground.visibility = View.GONE
            _view.tryPlusButton.visibility = View.VISIBLE
            _view.tryPlusHint.visibility = View.VISIBLE
            _view.tryPlusButton.text =
                _planFeatures.getTryPlusButtonText(
                    ResourceProvider(_view.context),
                    SubscriptionPlanType.DEFAULT,
                )

            _view.tryPlusButton.setOnClickListener {
                SubscriptionOfferManager.showAsOverlay(
                    _view.context,
                    AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_NOTES_MODE,
                )
            }
        }
    }

    val view: NoteShareCreationView get() = _view

    val background: NoteBackground get() = _currentBackground

    /**
     * Turning urgency on shows red without touching _currentBackground, so turning it off restores
     * the saved choice. The hint changes only while unfocused, because a focused field has its
     * hint cleared.
     */
    private fun toggleUrgentNoteState() {
        _isUrgent = !_isUrgent

        if (_isUrgent) {
            _view.urgent.setImageResource(R.drawable.ic_urgent_note_on)
            _view.atopUrgentFlag.visibility = View.VISIBLE
            updateBackground(NoteBackground.Red)
        } else {
            _view.urgent.setImageResource(R.drawable.ic_urgent_note_off)
            _view.atopUrgentFlag.visibility = View.GONE
            updateBackground(_currentBackground)
        }

        if (!_view.body.hasFocus()) {
            _view.body.hint = _view.context.getString(
                if (_isUrgent) R.string.urgent_note_record_hint else
                    R.string.note_record_hint,
            )
        }
    }

    /**
     * Stores the conversation, present count and share flag, then restores the editor state.
     * Urgency is reset only when urgent notes are enabled; otherwise _isUrgent keeps its last
     * value.
     */
    fun showNoteEditor(
        context: Context,
        conversation: Conversation,
        numPresent: Int,
        outOfAppShare: Boolean,
    ) {
        _conversation = conversation
        _numPresent = numPresent
        _outOfAppShare = outOfAppShare

        NoteShareAnalytics.instance.noteStart()
        _listener.onNoteCreationStarted()

        if (_planFeatures.urgentNotesEnabled) {
            _isUrgent = false
            _view.urgent.setImageResource(R.drawable.ic_urgent_note_off)
            _view.atopUrgentFlag.visibility = View.GONE
            // Only one-on-one conversations may be marked urgent.
            _view.canBeUrgent = conversation.isOneOnOne
        }

        _view.body.hint = _view.context.getString(
            if (_isUrgent) R.string.urgent_note_record_hint else
                R.string.note_record_hint,
        )

        // Retrieve previous background
        val backgroundId =
            _preferences.getInteger("LAST_NOTE_BACKGROUND", -1)
        // -1 is the default when no background was saved, and NoteBackground.safeFromOrdinal does
        // the mapping.
        _currentBackground = NoteBackground.safeFromOrdinal(backgroundId)

        // The safe cast yields null if the stored object is not a HashMap, but element types are
        // not checked at runtime. When no map exists, the body keeps its current text.
        @Suppress("UNCHECKED_CAST")
        val noteComposingMap =
            _preferences.getObject("NOTE_COMPOSING") as? HashMap<String, String>
        if (noteComposingMap != null) {
            val noteBody = noteComposingMap[conversation.xid]
            if (noteBody.isNullOrBlank()) {
                _view.body.setText("")
            } else {
                _view.body.setText(noteBody)
                // Puts the cursor at the end of a restored draft; a blank draft clears the field
                // instead.
                _view.body.setSelection(noteBody.length)
            }
        }

        _view.showEditor(conversation.buildFullTitle(), _currentBackground)

        // The background is applied only when the notes feature is on.
        if (_planFeatures.notesEnabled) {
            updateBackground(_currentBackground)
        }
    }

    fun onBackPressed() {
        _conversation?.run {
            storeNoteComposing(this, false)
        }
        close()
    }

    private fun handleNextBackground() {
        // While urgent, cycling is blocked, because updateBackground would otherwise replace the
        // red urgent background.
        if (_planFeatures.urgentNotesEnabled && _isUrgent) {
            return
        }
        _currentBackground = NoteBackground.next(_currentBackground)
        updateBackground(_currentBackground)
    }

    private fun sendNote(
        text: String,
        background: NoteBackground,
        isUrgent: Boolean,
        isAnimatedEmoji: Boolean,
        specializedNoteData: SpecializedMessageData?,
    ) {
        // Urgent notes go out red, and the same background is written into the specialized data.
        val actualBackground: NoteBackground = if (_isUrgent) NoteBackground.Red else background
        specializedNoteData?.textBackground = actualBackground

        val user = ApplicationIntf.getUserManager()?.getCurrentUser()
        // Creation completes asynchronously; everything after this call, including removing the
        // draft and closing, runs at once without waiting for the callback. The callback acts only
        // on a non-null message.
        Message.createNote(
            _conversation,
            user,
            text,
            actualBackground,
            _numPresent,
            isUrgent,
            isAnimatedEmoji,
            specializedNoteData,
        ).completeInBackground { message ->
            if (message != null) {
                TransmissionManager.getInstance().uploadVideo(message)

                // Only a non-urgent send records the user's background; the next showNoteEditor
                // reads it back.
                if (!isUrgent) {
                    _preferences.setInteger(
                        "LAST_NOTE_BACKGROUND",
                        background.ordinal,
                    )
                }
                // Takeover and tooltip installation is posted to the main thread, since it works
                // on the fragment.
                PlatformUtils.runOnMain {
                    _conversationFragment.installTakeoverIfNeeded(
                        ConversationContextSource.FinishedSendingNote(
                            message,
                        ),
                    )
                    _conversationFragment.installTooltipsIfNeeded(
                        PlaybackScreenContextSource.FinishedSendingNote(
                            message,
                        ),
                    )
                }

                NoteShareAnalytics.instance.noteSend(message)
            }
        }

        // The draft is dropped before the note is confirmed as created.
        removeNoteComposing()

        // Sending clears the conversation's unwatched follow-up flag and persists the
        // conversation.
        if (_conversation?.unwatchedFollowup == true) {
            _conversation?.setUnwatchedFollowup(false)
            _conversation?.update()
        }

        _listener.onNoteCreationCompleted()

        // Records that an animated emoji has been sent at least once.
        if (isAnimatedEmoji) {
            _preferences.setBoolean(
                "HAS_SENT_ANIMATED_EMOJI",
                true,
            )
        }
        close()
    }

    private fun updateBackground(background: NoteBackground) {
        _view.nextBackground.setImageResource(background.buttonRes)
        _view.noteBackground.setBackgroundResource(background.backgroundRes)
    }

    private fun close() {
        _view.hideEditor()
        _listener.onNoteCreationStopped()
    }

    /**
     * Removes the current conversation's entry and writes the map back. Nothing happens if the
     * stored object is not a HashMap.
     */
    @Suppress("UNCHECKED_CAST")
    private fun removeNoteComposing() {
        val obj =
            _preferences.getObject("NOTE_COMPOSING")
        if (obj is HashMap<*, *>) {
            (obj as MutableMap<String?, Any?>).remove(_conversation?.xid)
            _preferences.setObject("NOTE_COMPOSING", obj)
        }
    }

    /**
     * Saves the current text under the conversation's xid, even when empty; showNoteEditor later
     * treats a blank draft as none. The forceOpen flag goes into a second map under the same xid.
     * A null xid stores nothing.
     */
    fun storeNoteComposing(
        conversation: Conversation,
        forceOpen: Boolean,
    ) {
        val obj = _preferences.getObject("NOTE_COMPOSING")
        val noteComposingMap = (obj as? HashMap<String, String>) ?: HashMap()
        conversation.xid?.let { xid ->
            noteComposingMap[xid] = "${_view.body.text}"
            _preferences.setObject("NOTE_COMPOSING", noteComposingMap)

            val forceOpenObj =
                _preferences.getObject("NOTE_COMPOSING_FORCE_OPEN")
            val forceOpenMap = (forceOpenObj as? HashMap<String, Boolean>) ?: HashMap()
            forceOpenMap[xid] = forceOpen
            _preferences.setObject("NOTE_COMPOSING_FORCE_OPEN", forceOpenMap)
        }
    }

    /**
     * Passes the height straight to the view.
     */
    fun adjustForKeyboard(keyboardHeight: Int) {
        _view.adjustForKeyboard(keyboardHeight)
    }

    /**
     * The controller calls Started from showNoteEditor, Resumed when an empty body gains focus,
     * Completed after a send, and Stopped from close. On a send, Completed comes before Stopped.
     */
    interface OnNoteCreationTransitionsListener {
        fun onNoteCreationStarted()

        fun onNoteCreationResumed()

        fun onNoteCreationStopped()

        fun onNoteCreationCompleted()
    }
}
