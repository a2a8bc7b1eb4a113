/*
 * Runs the user-facing flows for leaving, deleting, removing and joining a broadcast conversation.
 * The leave and delete flows record BroadcastAnalytics events when their dialogs show and when the
 * user confirms or cancels. They then call conversation.delete with NotifyServerState.TRUE, and in
 * its completion they log userDeleteChat and invoke the caller's callback. Delete asks for a
 * second, text-based confirmation before deleting, while removeBroadcastAfterConfirmation wraps
 * removeBroadcast in a single dialog. autoJoinBroadcast builds on joinBroadcast and marks older
 * messages seen only after a successful join.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.app.AlertDialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import co.prisator.common.utils.log
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.showTextConfirm

object BroadcastFlows {
    @JvmStatic
    fun leaveBroadcast(
        activity: AppCompatActivity,
        conversation: Conversation,
        completeCallback: () -> Unit = {}
    ) {
        // The show event is recorded before the dialog is built, so it is logged even if the user
        // never answers.
        val analytics = BroadcastAnalytics(conversation)
        analytics.leaveDialogShow()
        AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(activity.getString(R.string.home_broadcast_menu_leave_broadcast))
            .setMessage(
                activity.getString(
                    R.string.group_info_leave_broadcast_message,
                    conversation.buildFullTitle()
                )
            )
            .setPositiveButton(activity.getString(R.string.leave)) { _, _ ->
                log.info("Deleting conv ${conversation.xid}")
                analytics.leaveDialogNext()
                // completeCallback runs only inside the completion of delete, so callers get it
                // after the delete task finishes, not when the button is tapped;
                // Analytics.instance must be set or the !! throws.
                conversation.delete(Conversation.NotifyServerState.TRUE).completeOnMain {
                    Analytics.instance!!.userDeleteChat(conversation)
                    completeCallback()
                }
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                analytics.leaveDialogCancel()
            }
            .create()
            .show()
    }

    @JvmStatic
    fun deleteBroadcast(
        activity: AppCompatActivity,
        conversation: Conversation,
        completeCallback: () -> Unit = {}
    ) {
        val analytics = BroadcastAnalytics(conversation)
        analytics.deleteDialogShow()
        val deleteTitle = activity.getString(R.string.broadcast_delete_title)
        val deleteMessage =
            activity.getString(R.string.broadcast_delete_msg, conversation.buildFullTitle())
        // This first dialog only opens the second confirmation, and nothing is deleted until that
        // confirmation's positive action runs.
        AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(deleteTitle)
            .setMessage(deleteMessage)
            .setPositiveButton(activity.getString(R.string.delete)) { _, _ ->
                val confirmTitle = activity.getString(R.string.broadcast_delete_confirm_title)
                val confirmMessage = activity.getString(R.string.broadcast_delete_confirm_msg)
                val confirmText = activity.getString(R.string.broadcast_delete_confirm_text)
                // Recorded before showTextConfirm, so the confirm screen's show event comes before
                // its next or cancel event.
                analytics.deleteConfirmShow()
                activity.showTextConfirm(
                    confirmTitle,
                    confirmMessage,
                    activity.getString(R.string.delete),
                    activity.getString(R.string.cancel),
                    { _, _ ->
                        BroadcastAnalytics(conversation).deleteConfirmNext()
                        // Same delete path as leaveBroadcast: the server is notified, then the
                        // completion logs userDeleteChat and calls completeCallback.
                        conversation.delete(Conversation.NotifyServerState.TRUE).completeOnMain {
                            Analytics.instance!!.userDeleteChat(conversation)
                            completeCallback()
                        }
                    },
                    { _, _ -> BroadcastAnalytics(conversation).deleteConfirmCancel() },
                    true,
                    null,
                    confirmText,
                    true
                )
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                analytics.deleteDialogCancel()
            }
            .create()
            .show()
    }

    @JvmStatic
    fun removeBroadcast(conversation: Conversation) {
        // This method shows no dialog and takes no callback; removeBroadcastAfterConfirmation adds
        // the confirmation step.
        val analytics = BroadcastAnalytics(conversation)
        analytics.remove()
        // The method returns before this completion runs, so userDeleteChat is logged later than
        // the caller continues.
        conversation.delete(Conversation.NotifyServerState.TRUE).completeOnMain {
            Analytics.instance!!.userDeleteChat(conversation)
        }
    }

    @JvmStatic
    fun joinBroadcast(
        activity: BaseActionBarActivity,
        conversation: Conversation,
        onSuccess: () -> Unit = {}
    ) {
        // Progress is shown before the join request and hidden first in the completion, so it
        // clears on both failure and success.
        activity.showProgress(
            activity.getString(R.string.conversation_fragment_broadcast_joining)
        )
        Conversation.joinBroadcast(conversation).completeOnMain { status ->
            activity.hideProgress()
            // A non-null status is treated as failure: an alert is shown and the early return
            // skips onSuccess; a null status counts as joined.
            status?.let {
                val title =
                    activity.getString(R.string.conversation_fragment_broadcast_joining_failed_title)
                val message =
                    activity.getString(R.string.conversation_fragment_broadcast_joining_failed_msg)
                activity.showNoActionAlert(title, message)
                return@completeOnMain
            }
            onSuccess()
        }
    }

    @JvmStatic
    fun autoJoinBroadcast(
        activity: BaseActionBarActivity,
        conversation: Conversation,
        onSuccess: () -> Unit = {}
    ) {
        // Messages are marked only in joinBroadcast's success lambda, so a failed join leaves them
        // untouched and onSuccess is never called.
        joinBroadcast(activity, conversation) {
            // Each update is awaited in turn inside the submitted task, so onSuccess runs only
            // after every older message and the intro message have been updated.
            Task.submit {
                // Get the set of messages for the conversation, but don't get the latest one
                val messages = conversation.messages().filter {
                    // Example: messages A, B and C with C as latest yields A and B, so C stays
                    // unviewed and can still be played.
                    it != conversation.latestMessage(false)
                }

                // Mark them viewed and watched
                for (message in messages) {
                    message.isViewed = true
                    message.isPlaybackIncomplete = false
                    message.update().await()
                }

                // Mark the intro message viewed and watched as well
                Message.queryByXid(conversation.introMessageXID).synchronouslyOnMain
                    .apply {
                        // The intro message, looked up by introMessageXID, is updated whether or
                        // not the filter above excluded it.
                        isViewed = true
                        isPlaybackIncomplete = false
                        update().await()
                    }
            }.completeOnMain { onSuccess() }
        }
    }

    @JvmStatic
    fun removeBroadcastAfterConfirmation(
        context: Context,
        conversation: Conversation,
        onSuccess: () -> Unit = {}
    ) {
        val alertBuilder =
            AlertDialog.Builder(context, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                .setTitle(R.string.conversation_fragment_broadcast_invited_remove_confirm_title)
                .setMessage(R.string.conversation_fragment_broadcast_invited_remove_confirm_description)
                .setPositiveButton(context.getString(R.string.remove)) { _, _ ->
                    removeBroadcast(conversation)
                    // onSuccess runs right after removeBroadcast returns, without waiting for the
                    // delete to complete.
                    onSuccess()
                }
                .setNegativeButton(context.getString(R.string.cancel)) { _, _ -> }
        // The cancel listener is empty and only dismisses the dialog; this flow records no show or
        // cancel analytics of its own.
        alertBuilder.create().show()
    }
}
