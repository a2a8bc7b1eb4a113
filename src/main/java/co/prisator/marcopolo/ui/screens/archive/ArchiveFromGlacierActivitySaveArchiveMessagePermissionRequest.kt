/*
 * Holds a pending save of one archive message while the storage permission is settled. It keeps
 * only a weak reference to the activity, so a stored request does not keep it alive. If the
 * activity is gone, proceed and grant do nothing.
 */
package co.prisator.marcopolo.ui.screens.archive

import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

class ArchiveFromGlacierActivitySaveArchiveMessagePermissionRequest(target: ArchiveFromGlacierActivity, private val archiveMessageModel: ConversationGridCellViewModel) : GrantableRequest {

  private val weakTarget: WeakReference<ArchiveFromGlacierActivity> = WeakReference(target)

  override fun proceed() {
    weakTarget.get()?.let {
      ActivityCompat.requestPermissions(it, PERMISSION_SAVEARCHIVEMESSAGE, REQUEST_SAVEARCHIVEMESSAGE)
    }
  }

  override fun cancel() {}

  override fun grant() {
    weakTarget.get()?.saveArchiveMessage(archiveMessageModel)
  }
}
