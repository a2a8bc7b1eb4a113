/*
 * Shares a conversation message through an SMS-style intent, either as a note or as a video. A
 * note is sent at once with ACTION_SENDTO to an sms: URI. A video is first saved by the app's
 * video download service inside the activity's lifecycle coroutine, and is shared with ACTION_SEND
 * only after the result is back on the main thread. Both paths need external storage to be mounted
 * and show the sharing error toast otherwise.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.lifecycleScope
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.VideoUtils
import co.prisator.marcopolo.utils.showErrorSharingPoloToast
import kotlinx.coroutines.launch

/**
 * The wrapped activity supplies strings, the progress dialog, the error toast, the destroyed check
 * and startActivity.
 */
class ConversationFollowupController(val _activity: BaseNotificationActionBarActivity) {
    /**
     * Starts false; while it stays false, messageText puts no deep link before the follow-up text.
     */
    private var includeLinkToMessage = false

    @SuppressLint("CallNeedsPermission") // already requesting
    fun onDialogPositive(message: Message) {
        // Any message with null text takes the video path, even when its video is also null;
        // shareVideo then returns quietly.
        if (message.text != null) {
            shareNote(message)
        } else {
            shareVideo(message)
        }
    }

    private fun shareVideo(message: Message) {
        // Storage is checked before the video itself, so an unmounted card shows the toast even
        // for a message with no video.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            _activity.showErrorSharingPoloToast()
            return
        }

        if (message.video == null) {
            return
        }

        val overrideMessage = message

        // Progress is shown only on a live activity and is hidden again in the main-thread
        // callback below.
        if (!_activity.isActivityDestroyed) {
            _activity.showProgress(_activity.getString(R.string.one_moment))
        }

        val controller = this

        // Builds an ACTION_SEND video intent: sms_body carries the video follow-up text, and the
        // saved file's uri is attached as EXTRA_STREAM.
        fun onGotVideoDetails(videoDetails: VideoUtils.VideoDetails) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "video/*"
                val text = controller.messageText(overrideMessage, controller.includeLinkToMessage, true)
                val phone = overrideMessage.conversation.otherUser?.phoneSafeGetter
                // Without a phone the intent gets no address, so no recipient is filled in.
                if (phone != null) {
                    putExtra("address", phone)
                }
                putExtra("sms_body", text)
                putExtra(Intent.EXTRA_STREAM, videoDetails.uri)
            }
            controller._activity.startActivity(shareIntent)
        }

        // saveVideo runs in the activity's lifecycleScope, and its Result is passed to the main
        // thread before any UI is touched.
        _activity.lifecycleScope.launch {
            val videoDownloadService = MPApplication.getInstance().appComponent.videoDownloadService
            val saveVideoResult = videoDownloadService.saveVideo(message)

            PlatformUtils.runOnMain {
                // If the activity was destroyed in the meantime, nothing else happens: the
                // progress is not hidden, and no intent or toast follows.
                if (!controller._activity.isActivityDestroyed) {
                    controller._activity.hideProgress()
                    // A failed saveVideo result turns into null here and so shows the error toast
                    // instead of sending an intent.
                    saveVideoResult.getOrNull()?.let(::onGotVideoDetails) ?: run {
                        controller._activity.showErrorSharingPoloToast()
                    }
                }
            }
        }
    }

    private fun shareNote(message: Message) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            _activity.showErrorSharingPoloToast()
            return
        }

        if (message.text == null || _activity.isActivityDestroyed) {
            return
        }

        // ACTION_SENDTO with an sms: URI; without a phone the URI is just "sms:", so the recipient
        // is left empty.
        val shareIntent = Intent(Intent.ACTION_SENDTO).apply {
            // Example: with the link off, the text "hi" becomes "hi" in quotes, a newline, and
            // then the note follow-up string.
            val text = "\"${message.text}\"\n" + messageText(message, includeLinkToMessage, false)
            val phone = message.conversation.otherUser?.phoneSafeGetter
            data = Uri.parse("sms:${phone ?: ""}")
            putExtra("sms_body", text)
        }
        _activity.startActivity(shareIntent)
    }

    /**
     * Joins the deep link (empty when includeLink is false) and the follow-up string chosen by
     * isVideoPolo, with no separator between them.
     */
    private fun messageText(message: Message, includeLink: Boolean, isVideoPolo: Boolean): String {
        val linkText = if (includeLink) message.sharingDeepLink else ""
        val commentText = _activity.getString(
            if (isVideoPolo) R.string.follow_up_message_video else R.string.follow_up_message_note
        )
        return linkText + commentText
    }
}
