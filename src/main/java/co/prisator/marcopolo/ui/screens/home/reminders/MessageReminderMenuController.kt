/*
 * Builds and handles an options menu for a message in the reminders screen, offering forward,
 * save, copy, bookmark toggle and reminder clearing. showMenu picks the entries from two facts:
 * whether the current user created the message, and whether it carries text. Each entry's callback
 * runs later, when the user picks it. For another person's message, forwarding and saving first
 * ask asynchronously whether that creator allows sharing, with a progress indicator shown until
 * the answer arrives. Saving is routed through the Listener's permission-check callback, while
 * saveVideo does the download and reports the outcome with toasts.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.ToggleBookmarkError
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics
import co.prisator.marcopolo.ui.screens.forwardMessage.ForwardMessageActivity
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarksAnalytics
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.containsOneLink
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showErrorSavingPoloToast
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.showNoConnectionToast
import co.prisator.marcopolo.utils.showSharingRestrictedToast
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MessageReminderMenuController(private val _activity: BaseActionBarActivity, private val _listener: Listener) {


  /**
   * Callback the host supplies so that saving can pass through a permission check before any
   * download begins.
   */
  interface Listener {
    fun onSaveWithPermissionCheck(message: Message)
  }

  /**
   * Created on first use and then reused for every menu this controller shows.
   */
  private val _subscriptions: SubscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }

  /**
   * Builds the item list and shows it as a single-choice dialog, so nothing here runs until an
   * item is tapped. Example: for another user's text message, the items are forward, copy (or copy
   * link), bookmark or remove bookmark, and clear reminder.
   */
  fun showMenu(message: Message) {
    val currentUser = message.creator.isCurrentUser
    val hasText = message.text != null
    val builder = DialogChoices.Builder(_activity)
    if (currentUser) {
      builder.add(R.string.storyline_option_forward) { _, _ ->
        if (!_subscriptions.forwardPoloEnabled) {
          SubscriptionOfferManager.show(
            _activity,
            AnalyticSchema.Properties.SubPlusOfferReferrer.FORWARD_POLO
          )
          return@add
        }
        // Opens the forward screen for a result under request code 10 and asks it to return to the
        // conversation.
        _activity.startActivityForResult(
          ForwardMessageActivity.buildStartIntent(
            _activity,
            message,
            message.conversation,
            ForwardMessageActivity.ReturnToConversation.TRUE,
            null
          ), 10
        )
      }
      // Save is offered only for messages without text, since the save path handles the message's
      // video.
      if (!hasText) {
        builder.add(R.string.bookmarked_polos_save) { _, _ -> _listener.onSaveWithPermissionCheck(message) }
      }
    } else {
      builder.add(R.string.bookmarked_polos_forward) { _, _ ->
        if (!_subscriptions.forwardPoloEnabled) {
          SubscriptionOfferManager.show(
            _activity,
            AnalyticSchema.Properties.SubPlusOfferReferrer.FORWARD_POLO
          )
          return@add
        }
        _activity.showProgress(_activity.getString(R.string.one_moment))
        // The creator's sharing setting is fetched and the callback runs on the main thread. The
        // progress indicator is hidden before any outcome is handled, so every branch clears it.
        message.creator.isSharingEnabled.completeOnMain { response ->
          _activity.hideProgress()
          // A non-null status means the lookup failed, which is reported as a lost connection
          // rather than as restricted sharing.
          if (response.status != null) {
            _activity.showNoConnectionToast()
            return@completeOnMain
          }
          if (!response.sharingEnabled) {
            BookmarksAnalytics.instance.bookmarkMessageShareRestricted()
            SharePoloAnalytics.instance.messageForwardRestricted(message)
            _activity.showSharingRestrictedToast(message.creator.fullName)
            return@completeOnMain
          }
          BookmarksAnalytics.instance.bookmarkMessageShare(currentUser)
          _activity.startActivityForResult(
            ForwardMessageActivity.buildStartIntent(
              _activity,
              message,
              message.conversation,
              ForwardMessageActivity.ReturnToConversation.TRUE,
              null
            ), 10
          )
        }
      }
      if (!hasText) {
        builder.add(R.string.bookmarked_polos_save) { _, _ ->
          _activity.showProgress(_activity.getString(R.string.one_moment))
          // Same sharing check as forwarding, but on success it hands the message to the Listener
          // instead of opening the forward screen.
          message.creator.isSharingEnabled.completeOnMain { response ->
            _activity.hideProgress()
            if (response.status != null) {
              _activity.showNoConnectionToast()
              return@completeOnMain
            }
            if (!response.sharingEnabled) {
              BookmarksAnalytics.instance.bookmarkMessageSaveRestricted()
              SharePoloAnalytics.instance.messageSaveRestricted(message)
              _activity.showSharingRestrictedToast(message.creator.fullName)
              return@completeOnMain
            }
            _listener.onSaveWithPermissionCheck(message)
          }
        }
      }
    }
    if (hasText) {
      // A non-null result from containsOneLink only changes the label to copy link. copyNote still
      // copies the whole text.
      val textMenuRes = if (containsOneLink(message.text) != null) {
        R.string.bookmarked_polos_copy_link
      } else {
        R.string.bookmarked_polos_copy
      }
      builder.add(textMenuRes) { _, _ -> copyNote(message) }
    }
    // The label reflects the bookmark state at the time the menu was built.
    val bookmarkTextRes = if (message.isBookmarked) {
      R.string.storyline_option_remove_bookmark
    } else {
      R.string.storyline_option_bookmark
    }
    builder.add(bookmarkTextRes) { _, _ -> toggleMessageBookmark(message) }
    builder.add(R.string.reminders_clear) { _, _ -> clearMessageReminder(message) }
    _activity.showSingleSelectMultiItemAlert(_activity.getString(R.string.storyline_menu_options_polo_type), null, builder.build(), R.string.close)
  }

  private fun copyNote(message: Message) {
    val clipboard: ClipboardManager = _activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The message text serves as both the clip label and the clip content.
    val clip = ClipData.newPlainText(message.text, message.text)
    clipboard.setPrimaryClip(clip)

    Toast(_activity).makeText(_activity.layoutInflater, _activity.getString(R.string.copy_note_text_confirmation)).show()
  }

  private fun clearMessageReminder(message: Message) {
    // Throws if the data layer or its message operations are null. The confirmation toast is shown
    // right after the call, without waiting for any outcome.
    ApplicationIntf.getDataLayer()!!.messageOps!!.updateHasReminder(message, false)
    Toast(_activity).makeText(_activity.layoutInflater, _activity.getString(R.string.player_fragment_removed_reminder)).show()
  }

  private fun toggleMessageBookmark(message: Message) {
    // Read before the toggle so the toast describes the action taken, not the resulting state.
    val isBookmarked = message.isBookmarked
    _activity.showProgress(_activity.getString(R.string.one_moment))

    _activity.lifecycleScope.launch {
      val messageId = message.xid
      // Takes only the first emission of the stored message for this xid. When none is found, the
      // progress indicator is cleared and a no-connection toast is shown instead of toggling.
      val messageRoom = _activity.appComponent.messageRepository
        .getByXid(messageId).first() ?: run {
        _activity.hideProgress()
        _activity.showNoConnectionToast()
        return@launch
      }

      val result = _activity.appComponent.messageBookmarkUseCase.toggle(messageRoom)
      _activity.hideProgress()

      when {
        result.isSuccess -> {
          if (isBookmarked) {
            Toast(_activity).makeText(
              _activity.layoutInflater,
              _activity.getString(R.string.storyline_bookmark_polo_alert_remove)
            ).show()
          } else {
            BookmarksAnalytics.instance.bookmarkAdd()

            var titleRes = R.string.storyline_bookmark_polo_alert_title
            var messageRes = R.string.conversation_bookmark_added
            // Messages with text get a note-specific title, while the body string is the same in
            // both cases.
            if (!message.text.isNullOrEmpty()) {
              titleRes = R.string.storyline_bookmark_note_alert_title
              messageRes = R.string.conversation_bookmark_added
            }

            Toast(_activity).makeTextMultiLine(
              _activity.layoutInflater,
              _activity.getString(titleRes),
              _activity.getString(messageRes)
            ).show()
          }
        }
        // A limit failure is matched by equality against ReachedLimit and shown as an alert. Any
        // other failure falls through to the no-connection toast.
        result.exceptionOrNull() == ToggleBookmarkError.ReachedLimit -> {
          BookmarksAnalytics.instance.bookmarkAddDenied()
          _activity.showNoActionAlert(
            R.string.bookmarked_polos_limit_title,
            R.string.bookmarked_polos_limit_msg
          )
        }
        else -> {
          _activity.showNoConnectionToast()
        }
      }
    }
  }

  //region Save

  fun saveVideo(message: Message) {
    // Saving needs mounted external storage. Otherwise an error toast is shown before any
    // analytics or progress UI.
    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
      _activity.showErrorSavingPoloToast()
      return
    }

    // A message without a video is only logged, and the user gets no feedback.
    if (message.video == null) {
      log.error("Unable to save message without a video.")
      return
    }

    SharePoloAnalytics.instance.messageSave(message.creator.isCurrentUser, message)

    BookmarksAnalytics.instance.bookmarkMessageSave(message.creator.isCurrentUser)
    _activity.showProgress(_activity.getString(R.string.one_moment))
    // The download runs in the activity's lifecycle scope, so it is cancelled with that scope.
    _activity.lifecycleScope.launch {
      val videoDownloadService = MPApplication.getInstance().appComponent.videoDownloadService
      val result = videoDownloadService.saveVideo(message)

      // If the activity was destroyed during the download, the progress indicator and result
      // toasts are skipped entirely.
      if (_activity.isActivityDestroyed) {
        return@launch
      }

      // Result UI is posted to the main thread, since the download may finish on another thread.
      PlatformUtils.runOnMain {
        _activity.hideProgress()

        if (result.isSuccess) {
          val toast = Toast(_activity)
          toast.makeText(_activity.layoutInflater, _activity.getString(R.string.storyline_save_complete_title)).show()
        } else {
          _activity.showErrorSavingPoloToast()
        }
      }
    }
  }

  //endregion
}
