/*
 * Guards copying a media file behind the write-external-storage permission and keeps one pending
 * request between asking and the result. The check copies at once above Android Q or when the
 * permission is already held. Otherwise it saves a request and asks. The result handler then
 * grants, or reports a never-ask-again denial, and clears the pending request.
 */
@file:JvmName("SecondsActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.seconds

import android.os.Build
import androidx.core.app.ActivityCompat
import java.io.File
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_COPYMEDIAFILE = 32

internal val PERMISSION_COPYMEDIAFILE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * A single shared slot: a second request made before the result arrives replaces the first.
 */
private var PENDING_COPYMEDIAFILE: GrantableRequest? = null

fun SecondsActivity.copyMediaFileWithPermissionCheck(fileSource: File, fileTarget: File) {
    when {
        // Above API level Q, the copy runs without any permission check.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
            copyMediaFile(fileSource, fileTarget)
        }
        PermissionUtils.hasSelfPermissions(this, *PERMISSION_COPYMEDIAFILE) -> {
            copyMediaFile(fileSource, fileTarget)
        }
        else -> {
            PENDING_COPYMEDIAFILE = SecondsActivityCopyMediaFilePermissionRequest(this, fileSource, fileTarget)

            ActivityCompat.requestPermissions(this,
                PERMISSION_COPYMEDIAFILE,
                REQUEST_COPYMEDIAFILE)
        }
    }
}

fun SecondsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {

        REQUEST_COPYMEDIAFILE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_COPYMEDIAFILE?.grant()
            } else {

                // After a denial, a false rationale flag is treated as the user having chosen not
                // to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_COPYMEDIAFILE)) {
                    onWriteExternalNeverAskAgain()
                }
            }
            // Cleared on every result for this request code, whether granted or denied.
            PENDING_COPYMEDIAFILE = null
        }
    }
}
