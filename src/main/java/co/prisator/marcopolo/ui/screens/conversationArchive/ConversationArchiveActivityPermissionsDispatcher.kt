/*
 * Saves an archive message only after checking the write-external-storage permission, which is
 * skipped above Android Q. Without the permission, it stores a pending request and then either
 * shows the rationale or asks the system with request code 4. The result comes back through
 * onRequestPermissionsResult, which saves through the pending request if granted and then clears
 * it.
 */
@file:JvmName("ConversationArchiveActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.conversationArchive

import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_SAVEARCHIVEMESSAGE = 4

internal val PERMISSION_SAVEARCHIVEMESSAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Shared by both functions, it holds one pending save, so a second request before a result
 * replaces the first.
 */
private var PENDING_SAVEARCHIVEMESSAGE: GrantableRequest? = null

internal fun ConversationArchiveActivity.saveArchiveMessageWithPermissionCheck(archiveMessageModel: ConversationGridCellViewModel) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        saveArchiveMessage(archiveMessageModel)
        return
    }
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SAVEARCHIVEMESSAGE)) {
        saveArchiveMessage(archiveMessageModel)
    } else {
        PENDING_SAVEARCHIVEMESSAGE = ConversationArchiveActivitySaveArchiveMessagePermissionRequest(this, archiveMessageModel)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEARCHIVEMESSAGE)) {
            PENDING_SAVEARCHIVEMESSAGE?.run { showRationaleForStorage(this) }
        } else {
          ActivityCompat.requestPermissions(this, PERMISSION_SAVEARCHIVEMESSAGE, REQUEST_SAVEARCHIVEMESSAGE)
        }
    }
}


internal fun ConversationArchiveActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SAVEARCHIVEMESSAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SAVEARCHIVEMESSAGE?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEARCHIVEMESSAGE)) {
              onWriteExternalNeverAskAgain()
            }
            // Cleared on every result for this code, whether granted or denied.
            PENDING_SAVEARCHIVEMESSAGE = null
        }
    }
}
