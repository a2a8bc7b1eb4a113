/*
 * Toggles the bookmark on a message and shows feedback for the result. The message is first read
 * from the repository by xid, using the first emitted value. The stored record is passed to the
 * bookmark use case, whose Result is folded into success and failure handling. The caller's
 * isBookmarked flag, not the stored record, decides which success feedback appears. Progress is
 * hidden on every path, including the early return.
 */
package co.prisator.marcopolo.ui.screens.conversation.messageMenu

import android.widget.Toast
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.datalayer.repository.message.ToggleBookmarkError
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarksAnalytics
import co.prisator.marcopolo.ui.widgets.ToastView
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.showNoConnectionToast
import kotlinx.coroutines.flow.first

/**
 * When isBookmarked is true, a removal toast is shown. When it is false, the bookmarkAdd analytic
 * is recorded and an added notice appears on the fragment's toast view.
 */
suspend fun toggleMessageBookmark(
    activity: BaseActionBarActivity,
    message: Message,
    isBookmarked: Boolean,
    controller: MessageMenuController
) {
    val appComponent = activity.appComponent
    val messageRepository = appComponent.messageRepository
    // If the message is not in the repository, nothing is toggled; progress is hidden and the
    // connection toast appears.
    val messageRoom = messageRepository.getByXid(message.xid).first() ?: run {
        activity.hideProgress()
        activity.showNoConnectionToast()
        return
    }
    val messageBookmarkUseCase = appComponent.messageBookmarkUseCase
    // The use case receives the repository record, not the Message passed in.
    messageBookmarkUseCase
        .toggle(messageRoom)
        .fold(
            onSuccess = {
                activity.hideProgress()

                if (isBookmarked) {
                    // Removal uses a plain Toast built from the activity's inflater, while
                    // additions use the fragment's toastView.
                    Toast(activity).makeText(
                        activity.layoutInflater,
                        activity.getString(R.string.storyline_bookmark_polo_alert_remove)
                    ).show()
                } else {
                    BookmarksAnalytics.instance.bookmarkAdd()

                    // If the message has text, show note version of notification
                    val bookmarkMessage =
                        if (message.text.isNullOrEmpty()) {
                            // Both branches append the same "added" line; only the title differs,
                            // chosen by whether the message text is null or empty.
                            activity.getString(R.string.storyline_bookmark_polo_alert_title) +
                                    "\n" +
                                    activity.getString(R.string.conversation_bookmark_added)
                        } else {
                            activity.getString(R.string.storyline_bookmark_note_alert_title) +
                                    "\n" +
                                    activity.getString(R.string.conversation_bookmark_added)
                        }

                    // This requires controller.fragment to expose a toastView, and it is shown for
                    // the long duration.
                    controller.fragment.toastView.show(
                        bookmarkMessage,
                        ToastView.Length.LONG
                    )
                }
            },
            onFailure = {
                activity.hideProgress()

                when (it) {
                    is ToggleBookmarkError.ReachedLimit -> {
                        // Hitting the limit records a denied-add analytic and shows the limit
                        // alert. Any other error falls through to the no-connection toast.
                        BookmarksAnalytics.instance.bookmarkAddDenied()

                        activity.showNoActionAlert(
                            R.string.bookmarked_polos_limit_title,
                            R.string.bookmarked_polos_limit_msg
                        )
                    }
                    else -> activity.showNoConnectionToast()
                }
            }
        )
}
