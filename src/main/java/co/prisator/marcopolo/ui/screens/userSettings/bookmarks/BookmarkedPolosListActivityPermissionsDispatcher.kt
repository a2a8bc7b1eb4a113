/*
 * Gates saving a video on the storage-write permission. saveVideoWithPermissionCheck either saves
 * at once or parks the request in PENDING_SAVEVIDEO and asks the system.
 * onRequestPermissionsResult then runs or drops that parked request.
 */
@file:JvmName("BookmarkedPolosListActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import android.os.Build

import androidx.core.app.ActivityCompat

import co.prisator.marcopolo.models.Message

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SAVEVIDEO = 0

internal val PERMISSION_SAVEVIDEO: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

private var PENDING_SAVEVIDEO: GrantableRequest? = null

fun BookmarkedPolosListActivity.saveVideoWithPermissionCheck(message: Message) {
    // Above API 29 the write permission is not requested, and the save runs straight away.
    if (Build.VERSION.SDK_INT > 29) {
        saveVideo(message)
    } else if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SAVEVIDEO)) {
        saveVideo(message)
    } else {
        PENDING_SAVEVIDEO = BookmarkedPolosListActivitySaveVideoPermissionRequest(this, message)

        ActivityCompat.requestPermissions(this, PERMISSION_SAVEVIDEO, REQUEST_SAVEVIDEO)
    }
}

fun BookmarkedPolosListActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_SAVEVIDEO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SAVEVIDEO?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_SAVEVIDEO
                )
            ) {
                // A denial with no rationale left to show is treated as the user having chosen
                // never to be asked again.
                onWriteExternalNeverAskAgain()
            }
            // Cleared on every outcome, so a later result cannot replay an old request.
            PENDING_SAVEVIDEO = null
        }
    }
}
