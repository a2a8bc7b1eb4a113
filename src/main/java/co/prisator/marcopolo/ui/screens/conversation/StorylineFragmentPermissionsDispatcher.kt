/*
 * Gates the storyline fragment's export and save video actions behind the write external storage
 * permission, which is only checked on API levels up to Q. Each entry function either runs the
 * action at once, or stores a pending request in a file-level variable and asks for the
 * permission, showing a rationale first when the system says to. The fragment must pass its
 * permission results to onRequestPermissionsResult. That function matches the request code, runs
 * the stored request if granted, and then clears it.
 */
@file:JvmName("StorylineFragmentPermissionsDispatcher")

package co.prisator.marcopolo.ui.screens.conversation

import android.os.Build
import co.prisator.marcopolo.models.Message
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_EXPORTRAWVIDEO = 45
private const val REQUEST_SAVEVIDEO = 46
/**
 * These are shared by every fragment instance. A second call made before the result arrives
 * replaces the first pending request, so only the latest message is acted on.
 */
private var pendingExportRawVideo: GrantableRequest? = null
private var pendingSaveVideo: GrantableRequest? = null

internal val PERMISSION_EXPORTRAWVIDEO = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
internal val PERMISSION_SAVEVIDEO = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun StorylineFragment.exportRawVideoWithPermissionCheck(message: Message) {
    // Above Q, for example on API 30, the action runs with no permission check at all.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        // Scoped storage is applied
        exportRawVideo(message)
    } else if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_EXPORTRAWVIDEO)) {
        exportRawVideo(message)
    } else {
        pendingExportRawVideo = StorylineFragmentExportRawVideoPermissionRequest(this, message)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_EXPORTRAWVIDEO)) {
            // The rationale is handed the pending request instead of the permission being
            // requested here.
            pendingExportRawVideo?.run { showRationaleForStorage(this) }
        } else {
            requestPermissions(PERMISSION_EXPORTRAWVIDEO, REQUEST_EXPORTRAWVIDEO)
        }
    }
}

fun StorylineFragment.saveVideoWithPermissionCheck(message: Message) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        // Scoped storage is applied
        saveVideo(message)
    } else if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SAVEVIDEO)) {
        saveVideo(message)
    } else {
        pendingSaveVideo = StorylineFragmentSaveVideoPermissionRequest(this, message)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEVIDEO)) {
            pendingSaveVideo?.run { showRationaleForStorage(this) }
        } else {
            requestPermissions(PERMISSION_SAVEVIDEO, REQUEST_SAVEVIDEO)
        }
    }
}

fun StorylineFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_EXPORTRAWVIDEO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingExportRawVideo?.run { grant() }
            } else {
                // A denial with no rationale to show is taken to mean the user chose not to be
                // asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this, *PERMISSION_EXPORTRAWVIDEO
                    )
                ) {
                    onWriteExternalNeverAskAgain()
                }
            }
            // This is cleared on both outcomes, so a later result cannot run a stale request.
            pendingExportRawVideo = null
        }
        REQUEST_SAVEVIDEO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingSaveVideo?.run { grant() }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this, *PERMISSION_SAVEVIDEO
                    )
                ) {
                    onWriteExternalNeverAskAgain()
                }
            }
            pendingSaveVideo = null
        }
    }
}
