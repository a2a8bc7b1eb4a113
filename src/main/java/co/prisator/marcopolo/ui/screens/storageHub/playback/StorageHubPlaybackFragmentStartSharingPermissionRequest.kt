/*
 * Holds the fragment weakly while the sharing rationale is shown. Proceed asks for storage again
 * under code 43 so the dispatcher resumes sharing, and cancel reports denial. Both do nothing once
 * the fragment is gone.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class StorageHubPlaybackFragmentStartSharingPermissionRequest(
        target: StorageHubPlaybackFragment
) : PermissionRequest {
    private val weakTarget: WeakReference<StorageHubPlaybackFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Same request code as the sharing permission check in the dispatcher
        target.requestPermissions(PERMISSION_STARTSHARING, 43)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.writeExternalStoragePermissionDenied()
    }
}
