/*
 * Renders one note message for playback in a conversation player. setMessage chooses between an
 * animated-emoji layout and a text body. The emoji layout is either a plain emoji, a family-plan
 * or guest-pass card, or a response bubble. After that it sets the background, the seconds-reply
 * panel and the low-effort response panel. Child views come from a lazily inflated binding, so the
 * layout is inflated on first access. A token counter guards a delayed emoji-customization notice
 * popup so that stale notices are dropped.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.conversationscreen.linkPreviews.ui.NoteLinkPreviewState
import co.prisator.conversationscreen.linkPreviews.ui.NoteLinkPreviewView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.NotePlaybackBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.LowEffortResponse
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.SpecializedNoteLowEffortView
import co.prisator.marcopolo.ui.screens.conversation.reactions.SendReactionsView
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackView
import co.prisator.marcopolo.ui.screens.conversation.secondsReply.SecondsReplyPlaybackViewEntity
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView
import co.prisator.marcopolo.ui.widgets.popup.Popup
import co.prisator.marcopolo.utils.populateNoteTextView
import co.prisator.marcopolo.utils.setAnimatedEmoji
import com.facebook.drawee.view.SimpleDraweeView
import java.time.Duration

class NoteSharePlaybackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout root becomes this FrameLayout's first child,
     * which removeBottomMargin reads back with getChildAt(0).
     */
    private val _viewBinding by lazy {
        NotePlaybackBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val notePlayerBody: TextView
        get() = _viewBinding.fragmentConversationNotePlayerBody

    private val animatedEmojiView: SimpleDraweeView
        get() = _viewBinding.fragmentConversationNotePlayerAnimatedEmoji
    val notePlayerNext: Button
        get() = _viewBinding.fragmentConversationNotePlayerNext
    val notePlayerScroller: ScrollView
        get() = _viewBinding.fragmentConversationNotePlayerScroller
    val notePlayerReactions: SendReactionsView
        get() = _viewBinding.fragmentConversationNotePlayerReactions
    val notePlayerBackground: View
        get() = _viewBinding.fragmentConversationNotePlayerBackground
    val specializedNoteView: SpecializedNoteView
        get() = _viewBinding.fragmentConversationSpecializedNoteView
    private val specializedNoteLowEffortView: SpecializedNoteLowEffortView
        get() = _viewBinding.specializedNoteWaveView

    fun setOnRespondLowEffortClicked(onRespondLowEffortClicked: (LowEffortResponse) -> Unit) {
        specializedNoteLowEffortView.setOnRespondClicked(onRespondLowEffortClicked)
    }

    private val _noteResponseBubble: EmphasizedTextView
        get() = _viewBinding.fragmentConversationNoteResponseBubble
    private val _noteLinkPreview: NoteLinkPreviewView
        get() = _viewBinding.noteLinkPreview
    val secondsReplyPlaybackView: SecondsReplyPlaybackView
        get() = _viewBinding.fragmentConversationNoteSecondsReplyPlayback

    /**
     * Read once at construction from styled attribute index 0, defaulting to 0, and recycled
     * straight away. It is later handed to specializedNoteView for the family-plan and guest-pass
     * case.
     */
    private val playbackScreen = context.obtainStyledAttributes(attrs, R.styleable.NoteSharePlaybackView).let { typedArray ->
        val screen = MessagePlaybackController.PlaybackScreen.from(
            typedArray.getInteger(0, 0)
        )
        typedArray.recycle()
        screen
    }

    /**
     * Besides releasing the reactions view, closing the notice bumps the token, so a notice still
     * waiting on its 250 ms delay is never shown after teardown.
     */
    fun onDestroyView() {
        notePlayerReactions.onDestroyView()
        closeEmojiCustomizationNoticePopup()
    }

    fun setMessage(message: Message?) {
        // A null message only hides popups and the seconds-reply panel; body, background and other
        // panels keep whatever the previous message set.
        if (message == null) {
            notePlayerReactions.closeEmojiCustomizationPopup()
            closeEmojiCustomizationNoticePopup()
            secondsReplyPlaybackView.visibility = View.GONE
            return
        }

        // Runs only when the creator is known and is not the current user; a null creator gives
        // null, not false, and skips this block. Both request-link branches log the same analytics
        // event, and environment!! throws if the environment is unset.
        if (message.creator?.isCurrentUser == false) {
            when {
                message.text?.contains(MPApplication.getInstance().environment!!.scrapbooksSubscriptionRequestUrl) == true -> {
                    SecondsAnalytics.instance.secondsNoteRequestWatched()
                }

                message.text?.contains(MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl) == true -> {
                    SecondsAnalytics.instance.secondsNoteRequestWatched()
                }
            }
            // Closing first increments the token, and the captured value is compared after the
            // delay. Example: token 3 is captured, setMessage(null) raises it to 4 within 250 ms,
            // and the callback sees 3 != 4 and shows nothing.
            closeEmojiCustomizationNoticePopup()
            val noticeToken = emojiCustomizationNoticeToken
            PlatformUtils.runOnMain({
                if (noticeToken == emojiCustomizationNoticeToken) {
                    emojiCustomizationNoticePopup = notePlayerReactions.showEmojiCustomizationNotice()
                }
            }, Duration.ofMillis(250))
        }
        // A non-null emoji hides the text body and picks a layout by specialized type; a null
        // emoji falls through to the plain text note.
        val animatedEmoji = message.animatedEmojiForNote()
        if (animatedEmoji != null) {
            notePlayerBody.visibility = View.GONE
            val type = message.getSpecializedType()
            when (type) {
                // Original family-plan or guest-pass notes show the specialized card instead of
                // the emoji or bubble.
                SpecializedMessageType.ADDED_TO_FAMILY_PLAN, SpecializedMessageType.GUEST_PASS_RECEIVED -> {
                    notePlayerBackground.setBackgroundResource(message.getSpecializedTextBackground().backgroundRes)
                    specializedNoteView.visibility = VISIBLE
                    specializedNoteView.setPlaybackScreen(playbackScreen)
                    specializedNoteView.configure(message)
                    _noteResponseBubble.visibility = GONE
                    animatedEmojiView.visibility = GONE
                }
                // Responses to those notes show a text bubble above the emoji, which is narrowed
                // to 75% of its constrained width.
                SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE, SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE -> {
                    notePlayerBackground.setBackgroundResource(message.getSpecializedTextBackground().backgroundRes)
                    specializedNoteView.visibility = GONE
                    _noteResponseBubble.visibility = VISIBLE
                    // type is nullable even though the branch only matches non-null values;
                    // getNoteResponseBubbleText returns an empty string for any other type.
                    if (type != null) {
                        _noteResponseBubble.text = getNoteResponseBubbleText(type)
                        _noteResponseBubble.addPlusIconIfNecessary()
                    }
                    animatedEmojiView.visibility = VISIBLE
                    animatedEmojiView.setAnimatedEmoji(animatedEmoji)
                    (animatedEmojiView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = .75f
                }

                else -> {
                    // Ordinary emoji notes use the regular background and give the emoji the full
                    // constrained width.
                    notePlayerBackground.setBackgroundResource(message.getTextBackground().backgroundRes)
                    _noteResponseBubble.visibility = GONE
                    specializedNoteView.visibility = GONE
                    animatedEmojiView.visibility = VISIBLE
                    animatedEmojiView.setAnimatedEmoji(animatedEmoji)
                    (animatedEmojiView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 1f
                }
            }
        } else {
            animatedEmojiView.visibility = GONE
            // Text path: the body is filled from the message text in the context of its
            // conversation, then made visible.
            populateNoteTextView(
                message.conversation,
                message.text,
                notePlayerBody,
                context
            )
            showNoteUI()
            notePlayerBackground.setBackgroundResource(message.getTextBackground().backgroundRes)
            _noteResponseBubble.visibility = GONE
            specializedNoteView.visibility = GONE
            // Hidden here, but the low-effort check below runs for every message and decides the
            // final visibility.
            specializedNoteLowEffortView.visibility = GONE
        }
        // The video reaction record button is hidden for every non-null note.
        notePlayerReactions.setVideoReactionRecordButtonVisibility(false)
        // Display seconds reply if applicable
        if (message.isSecondsReply) {
            secondsReplyPlaybackView.configure(SecondsReplyPlaybackViewEntity.convert(message))
            secondsReplyPlaybackView.visibility = VISIBLE
        } else {
            secondsReplyPlaybackView.visibility = GONE
        }
        // When fromMessage yields null the low-effort panel is hidden, so leftovers from a
        // previous message do not remain.
        val entity = SpecializedNoteLowEffortView.ViewEntity.fromMessage(message)
        if (entity != null) {
            specializedNoteLowEffortView.visibility = VISIBLE
            specializedNoteLowEffortView.configure(entity)
        } else {
            specializedNoteLowEffortView.visibility = GONE
        }
    }

    /**
     * The preview takes the place of the body text. clearPreviewState reverses this by resetting
     * to Empty and showing the body again, even for an emoji note whose body setMessage hid.
     */
    fun showNoteLinkPreview(previewState: NoteLinkPreviewState) {
        _noteLinkPreview.setState(previewState)
        _noteLinkPreview.visibility = View.VISIBLE
        notePlayerBody.visibility = GONE
    }

    fun clearPreviewState() {
        _noteLinkPreview.setState(NoteLinkPreviewState.Empty)
        _noteLinkPreview.visibility = View.GONE
        notePlayerBody.visibility = View.VISIBLE
    }

    /**
     * Puts a line break and a space before every occurrence of the plus string in the response
     * text. Example: with a plus string "X", "Welcome to X" becomes "Welcome to \n X".
     */
    private fun getNoteResponseBubbleText(specializedMessageType: SpecializedMessageType): String {
        return when (specializedMessageType) {
            SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE -> {
                context.getString(R.string.plus_family_recipient_refresh_note_response)
                    .replace(
                        resources.getString(R.string.plus),
                        "\n " + resources.getString(R.string.plus)
                    )
            }

            SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE -> {
                context.getString(R.string.plus_pass_recipient_refresh_note_response)
                    .replace(
                        resources.getString(R.string.plus),
                        "\n " + resources.getString(R.string.plus)
                    )
            }

            else -> {
                ""
            }
        }
    }

    /**
     * The popup currently shown, if any, kept so that it can be dismissed later.
     */
    private var emojiCustomizationNoticePopup: Popup? = null
    /**
     * Incremented on every close; a delayed show only proceeds if the value is unchanged since it
     * was scheduled.
     */
    private var emojiCustomizationNoticeToken = 0

    /**
     * Hides the next button and the reactions row, leaving the note content visible.
     */
    fun hideControls() {
        notePlayerNext.visibility = GONE
        notePlayerReactions.visibility = GONE
    }

    /**
     * Clears all four margins of the first child, which is the layout root inflated by the
     * binding.
     */
    fun removeBottomMargin() {
        val constraint = this.getChildAt(0)
        val params = constraint.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        constraint.layoutParams = params
    }

    private fun showNoteUI() {
        notePlayerBody.visibility = View.VISIBLE
    }

    /**
     * Bumping the token first invalidates any pending delayed show, then the visible popup is
     * dismissed and its reference dropped.
     */
    private fun closeEmojiCustomizationNoticePopup() {
        emojiCustomizationNoticeToken++
        emojiCustomizationNoticePopup?.dismiss()
        emojiCustomizationNoticePopup = null
    }
}
