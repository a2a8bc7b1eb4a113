/*
 * Guards the three share entry points behind the storage-write permission, but only on API 29 and
 * below; above that they run straight away. When the permission is already held, the action runs.
 * Otherwise a request is made with the entry point's own code, and the note and video flows first
 * store a pending request holding their message. onRequestPermissionsResult routes by that code
 * and runs the action only when every result is granted. Forward video keeps no pending object, so
 * it just calls forwardVideo again.
 */
@file:JvmName("ForwardMessageActivityPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.forwardMessage

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Message
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Codes 14, 15 and 16 tell the three flows apart when the result arrives.
 */
private const val REQUEST_FORWARDVIDEO = 14

internal val PERMISSION_FORWARDVIDEO = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private const val REQUEST_SHARENOTE = 15

internal val PERMISSION_SHARENOTE = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

internal fun ForwardMessageActivity.shareNoteWithPermissionCheck(message: Message) {
    if (Build.VERSION.SDK_INT > 29) {
        shareNote(message)
        return
    }
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHARENOTE)) {
        shareNote(message)
    } else {
        PENDING_SHARENOTE = ForwardMessageActivityShareNotePermissionRequest(
            this,
            message
        )
        ActivityCompat.requestPermissions(this, PERMISSION_SHARENOTE, REQUEST_SHARENOTE)
    }
}

private const val REQUEST_SHAREVIDEO = 16

internal val PERMISSION_SHAREVIDEO = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

internal fun ForwardMessageActivity.shareVideoWithPermissionCheck(message: Message) {
    if (Build.VERSION.SDK_INT > 29) {
        shareVideo(message)
        return
    }
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHAREVIDEO)) {
        shareVideo(message)
    } else {
        PENDING_SHAREVIDEO = ForwardMessageActivityShareVideoPermissionRequest(
            this,
            message
        )
        ActivityCompat.requestPermissions(this, PERMISSION_SHAREVIDEO, REQUEST_SHAREVIDEO)
    }
}

internal fun ForwardMessageActivity.forwardVideoWithPermissionCheck() {
    if (Build.VERSION.SDK_INT > 29) {
        forwardVideo()
        return
    }
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_FORWARDVIDEO)) {
        forwardVideo()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_FORWARDVIDEO, REQUEST_FORWARDVIDEO)
    }
}

/**
 * Held at file level, so there is one outstanding request of each kind, and a newer request
 * replaces an older one along with its message.
 */
private var PENDING_SHARENOTE: GrantableRequest? = null

private var PENDING_SHAREVIDEO: GrantableRequest? = null

internal fun ForwardMessageActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_FORWARDVIDEO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                forwardVideo()
            }
        }
        REQUEST_SHARENOTE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SHARENOTE?.grant()
            }
            // Cleared whether the permission was granted or denied, so a later result cannot
            // replay the old message.
            PENDING_SHARENOTE = null
        }
        REQUEST_SHAREVIDEO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SHAREVIDEO?.grant()
            }
            PENDING_SHAREVIDEO = null
        }
    }
}
