/*
 * Connects the album playback quick reply bar to the playback coordinator and the view model. Each
 * keystroke is copied into the view model. Focusing the field pauses playback, and losing focus
 * resumes it. Keyboard height reports from the provider control focus: showing the keyboard
 * focuses the field, and hiding it clears and unfocuses the field. Emoji taps are collected per
 * room in a shared map, which is sent as appreciation replies when the activity becomes inactive.
 * The send button posts the typed text right away on an IO coroutine.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.emoji.widget.EmojiTextView
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.rx.awaitTask
import co.prisator.common.utils.log
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsTextBeginTrigger
import co.prisator.marcopolo.databinding.SecondsQuickReplyViewV4Binding
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepository
import co.prisator.marcopolo.datalayer.usecase.seconds.SendSecondTextReplyUseCase
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.screens.secondsv4.playback.CurrentPlayingSecond
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackCoordinatorIntf
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeText
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Class that coordinates between the Quick Reply View and the current [CurrentPlayingSecond] based on
 * user actions.
 */
@SuppressLint("ClickableViewAccessibility")
class SecondsQuickReplyCoordinator(
    private val quickReplyView: SecondsQuickReplyViewV4Binding,
    private val keyboardHeightProvider: KeyboardHeightProvider,
    private val albumPlaybackViewModel: SecondsAlbumPlaybackViewModel,
    private val playbackCoordinator: SecondsPlaybackCoordinatorIntf,
    cacheDirectory: File,
    private val analyticTracker: AnalyticTracker
) : KeyboardHeightObserver {

    /**
     * These getters read the binding on every access instead of caching the views.
     */
    private val replyEditText: EditText get() = quickReplyView.replyEditText
    private val messageButton: Button get() = quickReplyView.messageButton
    private val sendButton: TextView get() = quickReplyView.sendButton
    private val joyEmoji: EmojiTextView get() = quickReplyView.joyEmoji
    private val sadEmoji: EmojiTextView get() = quickReplyView.sadEmoji
    private val heartEmoji: EmojiTextView get() = quickReplyView.heartEmoji

    /**
     * IO scope for user lookups and reply sends, so that network work stays off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    private val sendSecondTextReply = SendSecondTextReplyUseCase(
        cacheDirectory,
        MPApplication.getInstance().appComponent.messageRepository,
        SecondsContentRepository(),
        MPApplication.getInstance().appComponent.analyticTracker
    )

    /**
     * Holds the emoji strings collected for each room since the last flush. It is guarded by
     * synchronized(this) because taps add to it while the flush runs on an IO coroutine.
     */
    private var pendingEmoji = hashMapOf<SecondRoom, String>()

    init {
        // Keep the view model's reply text in sync with the edit text
        replyEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This fires on every keystroke and also on setText, so clearing the field in
                    // onKeyboardHeightChanged also empties the view model's text.
                    albumPlaybackViewModel.setReplyText(s.toString())
                }
            }
        )
        // Focus controls playback. Gaining focus pauses playback and logs a text-begin event for
        // the current room, and losing focus resumes playback.
        replyEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                playbackCoordinator.pause()
                val secondCurrentlyPlaying = playbackCoordinator.secondCurrentlyPlaying
                // Only SecondRoom seconds are tracked. Other types of second skip the analytics
                // but are still paused.
                val room = secondCurrentlyPlaying?.second as? SecondRoom
                room?.let {
                    analyticTracker.track(
                        AnalyticSchema.SecReply.TextBegin(
                            it.secondXid,
                            it.type.asAnalyticProperty,
                            it.publisherXid,
                            SecondsTextBeginTrigger.TEXT_FIELD
                        )
                    )
                }
            } else {
                playbackCoordinator.resume()
            }
        }
        messageButton.setOnClickListener {
            albumPlaybackViewModel.onMessageButtonClicked()
        }
        sendButton.setOnClickListener {
            sendTextReply()
        }
        joyEmoji.setOnClickListener {
            sendQuickEmoji(joyEmoji)
        }
        sadEmoji.setOnClickListener {
            sendQuickEmoji(sadEmoji)
        }
        heartEmoji.setOnClickListener {
            sendQuickEmoji(heartEmoji)
        }
    }

    fun onActivityDestroyed() {
        keyboardHeightProvider.close()
    }

    fun onActivityWillBecomeInactive() {
        // The observer is detached first, so keyboard changes during teardown no longer reach the
        // view. The pending emoji are then flushed in the background.
        keyboardHeightProvider.keyboardHeightObserver = null
        scope.launch {
            sendPendingReactions()
        }
    }

    fun onActivityDidBecomeActive() {
        // Resets to a closed-keyboard state, which clears and unfocuses the field and so resumes
        // playback through the focus listener.
        onKeyboardHeightChanged(0)
        keyboardHeightProvider.keyboardHeightObserver = this
        // The provider start is posted to the root view's queue, so it runs after the current UI
        // pass instead of inline.
        quickReplyView.root.post {
            keyboardHeightProvider.start()
        }
    }

    private fun sendQuickEmoji(emoji: EmojiTextView) {
        val emojiText = emoji.text.toString()
        // Blank emoji labels are skipped, so nothing empty is queued or reported.
        if (emojiText.isBlank()) {
            return
        }
        addEmojiToPending(emojiText)
        albumPlaybackViewModel.onEmojiClicked(emojiText)
    }

    private fun addEmojiToPending(emoji: String) {
        val secondCurrentlyPlaying = playbackCoordinator.secondCurrentlyPlaying
        // An emoji is dropped when the current second is not a room, because the pending map is
        // keyed by rooms.
        val room = secondCurrentlyPlaying?.second as? SecondRoom ?: return
        synchronized(this) {
            val pending = pendingEmoji[room] ?: ""
            // Taps are concatenated. For example, joy, joy and heart on one room give a single
            // three-emoji string, which is sent as one reply.
            pendingEmoji[room] = pending + emoji
        }
    }

    private suspend fun sendPendingReactions() {
        val secondCurrentlyPlaying = playbackCoordinator.secondCurrentlyPlaying
        // When no room is playing, the flush returns early and the pending map is kept for a later
        // flush.
        val room = secondCurrentlyPlaying?.second as? SecondRoom ?: return
        // A fresh map is swapped in under the lock, so taps made during the sends go into the new
        // map and not the one being iterated.
        val reactions = synchronized(this) { pendingEmoji.also { pendingEmoji = hashMapOf() } }
        val replyType = SecondsReplyMessageType.APPRECIATION
        // Each entry goes to the publisher of its own room, which can differ from the room now
        // playing.
        reactions.forEach { (room, text) ->
            try {
                val user = User.queryByXid(room.publisherXid).awaitTask<User?>()
                sendSecondTextReply(
                    user!!,
                    room,
                    text,
                    replyType,
                    SecondsTextBeginTrigger.QUICK_EMOJI
                )
            } catch (e: Exception) {
                // A failure for one room is logged and the loop moves on to the next rooms. That
                // room's emoji are not put back in the queue.
                log.error("Failed to send text reply ${e.message}")
            }
        }
    }

    private fun sendTextReply() {
        // Reads the view model's copy of the text, which the text watcher keeps equal to the
        // field.
        val replyText = albumPlaybackViewModel.replyTextValue
        if (replyText.isBlank()) {
            return
        }

        // Dismiss keyboard
        MPApplication.getInstance().currentActivity?.hideKeyboard(quickReplyView.replyEditText)

        // Show a toast
        PlatformUtils.runOnMain {
            // The toast appears before the send finishes, so it still shows if the send later
            // fails.
            MPApplication.getInstance().currentActivity?.let { activity ->
                Toast(activity)
                    .makeText(
                        activity.layoutInflater,
                        activity.getString(R.string.seconds_quick_reply_message_sent_toast)
                    )
                    .show()
            }
        }

        scope.launch {
            val secondCurrentlyPlaying = playbackCoordinator.secondCurrentlyPlaying
            // The room is read inside the coroutine, so it is whichever room is playing when the
            // job runs, not when the button was tapped.
            val room = secondCurrentlyPlaying?.second as? SecondRoom ?: return@launch
            val user = User.queryByXid(room.publisherXid).awaitTask<User?>()
            val replyType = SecondsReplyMessageType.TEXT
            try {
                sendSecondTextReply(
                    user!!,
                    room,
                    replyText,
                    replyType,
                    SecondsTextBeginTrigger.TEXT_FIELD
                )
            } catch (e: Exception) {
                log.error("Failed to send text reply ${e.message}")
            }
        }
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // Negative heights are clamped to 0 for the view model, and the branch below treats them
        // as a closed keyboard.
        albumPlaybackViewModel.onKeyboardHeightChanged(max(height, 0))

        // A closed keyboard clears the focus and text. An open one focuses the field, which pauses
        // playback through the focus listener.
        if (height <= 0) {
            quickReplyView.replyEditText.clearFocus()
            quickReplyView.replyEditText.setText("")
        } else {
            quickReplyView.replyEditText.requestFocus()
        }
    }
}
