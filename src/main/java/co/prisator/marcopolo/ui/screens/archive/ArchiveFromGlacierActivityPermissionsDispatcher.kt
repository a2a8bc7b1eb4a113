/*
 * Gates saving an archive message behind the write-external-storage permission. The check function
 * either saves at once, shows a rationale, or asks the system. The result handler then runs the
 * stored save or reports a permanent denial. Both functions share one file-level pending request,
 * so a result acts on whichever request the last check stored.
 */
package co.prisator.marcopolo.ui.screens.archive

import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

val PERMISSION_SAVEARCHIVEMESSAGE: Array<String> = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

const val REQUEST_SAVEARCHIVEMESSAGE = 0

// Request kept until the permission result arrives
private var PENDING_SAVEARCHIVEMESSAGE: GrantableRequest? = null

/**
 * When the permission is missing, the request wrapping this activity and model is stored before
 * the rationale or the system prompt, because both the rationale's proceed and the later result
 * use it.
 */
fun ArchiveFromGlacierActivity.saveArchiveMessageWithPermissionCheck(archiveMessageModel: ConversationGridCellViewModel) {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SAVEARCHIVEMESSAGE)) {
    this.saveArchiveMessage(archiveMessageModel)
  } else {
    PENDING_SAVEARCHIVEMESSAGE = ArchiveFromGlacierActivitySaveArchiveMessagePermissionRequest(this, archiveMessageModel)

    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEARCHIVEMESSAGE)) {
      PENDING_SAVEARCHIVEMESSAGE?.let {
        this.showRationaleForStorage(it)
      }
    } else {
      ActivityCompat.requestPermissions(this, PERMISSION_SAVEARCHIVEMESSAGE, REQUEST_SAVEARCHIVEMESSAGE)
    }
  }
}

fun ArchiveFromGlacierActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_SAVEARCHIVEMESSAGE -> {
      // On a grant the stored save runs. A denial with no rationale to show calls the
      // never-ask-again handler, and a plain denial does nothing.
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        PENDING_SAVEARCHIVEMESSAGE?.grant()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEARCHIVEMESSAGE)) {
        this.onWriteExternalNeverAskAgain()
      }
      // The request is cleared on every outcome, so a later result cannot replay an old save.
      PENDING_SAVEARCHIVEMESSAGE = null
    }
    else -> {}
  }
}
