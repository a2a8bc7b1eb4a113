/*
 * A deferred save that holds the activity only weakly, so grant saves the message and proceed asks
 * for the permission only while the activity still exists; cancel does nothing.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class ConversationArchiveActivitySaveArchiveMessagePermissionRequest(target: ConversationArchiveActivity, private val archiveMessageModel: ConversationGridCellViewModel) : GrantableRequest {
  private val weakTarget: WeakReference<ConversationArchiveActivity> = WeakReference(target)
  override fun grant() {
    val target = weakTarget.get() ?: return
    target.saveArchiveMessage(archiveMessageModel)
  }

  override fun proceed() {
    val target = weakTarget.get()
    if (target == null) {
      return
    }
    ActivityCompat.requestPermissions(target, PERMISSION_SAVEARCHIVEMESSAGE, REQUEST_SAVEARCHIVEMESSAGE)
  }

  override fun cancel() {}
}
