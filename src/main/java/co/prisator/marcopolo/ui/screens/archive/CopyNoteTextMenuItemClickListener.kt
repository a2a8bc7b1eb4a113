/*
 * Copies an archive message's note text to the system clipboard when its menu item is tapped.
 */
package co.prisator.marcopolo.ui.screens.archive

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import co.prisator.hbmx.mp.ArchiveMessage
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel

class CopyNoteTextMenuItemClickListener(private val archiveMessage: ArchiveMessage, private val activity: ArchiveFromGlacierActivity, cellViewModel: ConversationGridCellViewModel, analyticsOrigin: String) : MenuItem.OnMenuItemClickListener {
  override fun onMenuItemClick(menuItem: MenuItem): Boolean {
    val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The note text serves as both the clip's label and its content.
    val clip =
      ClipData.newPlainText(archiveMessage.noteText, archiveMessage.noteText)
    clipboard.setPrimaryClip(clip)
    // Returning true marks the click as handled, so the menu does no further processing for this
    // item.
    return true
  }
}
