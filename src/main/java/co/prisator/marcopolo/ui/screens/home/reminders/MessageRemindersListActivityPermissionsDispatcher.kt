/*
 * Checks the storage permission before a reminder's video is saved. On API above 29, or when the
 * permission is already held, save runs at once. Otherwise the message is stored as a pending
 * request and the system dialog is shown. When the result comes back, the pending request is
 * granted, or the never-ask-again handler runs if no rationale is due. Only one request is pending
 * at a time.
 */
@file:JvmName("MessageRemindersListActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.home.reminders

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Message
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

// Permissions constants
internal const val REQUEST_SAVE = 22

// Permission arrays
internal val PERMISSION_SAVE: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

// Pending requests
private var PENDING_SAVE: GrantableRequest? = null

/*
Implementations of Save Action
 */

fun MessageRemindersListActivity.saveWithPermissionCheck(message: Message) {
    when {
        // SDK_INT > 29, write permissions aren't needed.
        Build.VERSION.SDK_INT > 29 -> {
            save(message)
        }
        PermissionUtils.hasSelfPermissions(this, *PERMISSION_SAVE) -> {
            save(message)
        }
        else -> {
            // Replaces any earlier pending save, so only the latest message is saved if the
            // permission is granted.
            PENDING_SAVE = MessageRemindersListActivitySavePermissionRequest(
                this,
                message
            )
            ActivityCompat.requestPermissions(this, PERMISSION_SAVE, REQUEST_SAVE)
        }
    }
}

fun MessageRemindersListActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SAVE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SAVE?.grant()
            } else {
                // A denial with no rationale to show is treated as never ask again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVE)) {
                    onWriteExternalNeverAskAgain()
                }
            }
            // Cleared after every REQUEST_SAVE result, granted or not, so a stale request can
            // never be granted later.
            PENDING_SAVE = null
        }
    }
}
