/*
 * Handles the remove menu item for an archive message. Conversation admins pick between removing
 * it for themselves and deleting it for the whole group, and each choice leads to a confirmation
 * on the activity. Non-admins go straight to removing it for themselves.
 */
package co.prisator.marcopolo.ui.screens.archive

import android.content.DialogInterface
import android.view.MenuItem
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel
import co.prisator.marcopolo.ui.widgets.DialogBuilder

class RemoveArchiveMessageMenuItemClickListener(private val activity: ArchiveFromGlacierActivity, private val cellViewModel: ConversationGridCellViewModel, private val messageType: String) : MenuItem.OnMenuItemClickListener {
  override fun onMenuItemClick(menuItem: MenuItem): Boolean {
    if (activity._viewModel.conversation.isCurrentUserAdmin) {
      // Order matters here: the click handler maps index 0 to the self option and index 1 to the
      // all option, so reordering these adds changes which action runs.
      val removeOptions = ArrayList<String>()
      removeOptions.add(activity.getString(R.string.storyline_remove_polo_admin_alert_self))
      removeOptions.add(activity.getString(R.string.storyline_remove_polo_admin_alert_all))

      DialogBuilder.showSingleSelectMultiItemDialog(
              activity.getString(R.string.storyline_remove_polo_admin_alert_title, messageType),
              activity.getString(R.string.storyline_remove_polo_admin_alert_msg, messageType),
              removeOptions,
              HashSet(),
              object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                  if (0 == which) {
                    activity.confirmRemoveArchiveMessage(cellViewModel)
                  } else if (1 == which) {
                    activity.confirmDeleteArchiveMessage(cellViewModel, Message.AdminDeleteForGroup.TRUE)
                  }
                }
              },
              DialogBuilder.DismissButton.Cancel)
    } else {
      activity.confirmRemoveArchiveMessageForSelf(cellViewModel)
    }
    return true
  }
}
