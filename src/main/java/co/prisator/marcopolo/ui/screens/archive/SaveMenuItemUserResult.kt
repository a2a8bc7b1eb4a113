/*
 * Once the creator of an archive message is loaded, attaches the save action to its menu item.
 * Tapping save lets the current user save their own message directly. For other creators it first
 * checks, with a progress indicator shown, whether that creator allows sharing, and only then runs
 * the same permission-checked save.
 */
package co.prisator.marcopolo.ui.screens.archive

import android.view.MenuItem
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.hbmx.mp.SharingEnabledResponse
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationArchiveAnalytics
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel
import co.prisator.marcopolo.ui.widgets.DialogBuilder

class SaveMenuItemUserResult(private val saveItem: MenuItem, private val archiveMessage: ArchiveMessage, private val activity: ArchiveFromGlacierActivity, private val cellViewModel: ConversationGridCellViewModel, analyticsOrigin: String) : TaskResult<User> {
  override fun onResult(creator: User) {
    // The listener is installed only after the creator result arrives, so until then the item
    // keeps whatever listener it had.
    saveItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
      override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (creator.isCurrentUser) {
          activity.saveArchiveMessageWithPermissionCheck(cellViewModel)
        } else {
          activity.showProgress(activity.getString(R.string.one_moment))
          // The progress shown just before is hidden first in the result, whatever the outcome.
          creator.isSharingEnabled().completeOnMain(object : TaskResult<SharingEnabledResponse> {
            override fun onResult(result: SharingEnabledResponse) {
              activity.hideProgress()
              // A non-null status means the sharing lookup failed; it is reported as a connection
              // error rather than as a refusal.
              if (result.status != null) {
                DialogBuilder.showAlert(activity, activity.getString(R.string.storyline_no_connection_error_title), activity.getString(R.string.storyline_no_connection_error))
              } else if (!result.getSharingEnabled()) {
                // A restricted save is recorded for analytics before the alert is shown.
                ConversationArchiveAnalytics.instance.archiveMessageSaveRestricted(archiveMessage)
                // The name in the alert comes from archiveMessage.creator, not from the loaded
                // creator.
                DialogBuilder.showAlert(activity, null, activity.getString(R.string.storyline_share_save_polo_alert_restricted_msg, archiveMessage.creator.firstName))
              } else {
                activity.saveArchiveMessageWithPermissionCheck(cellViewModel)
              }
            }
          })
        }
        return true
      }
    })
  }

}
