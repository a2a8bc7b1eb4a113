/*
 * Lets the rationale UI either continue the storage permission request or give it up. Because the
 * fragment is held only weakly, proceed and cancel do nothing once it has been garbage-collected.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class StorageHubTrashFragmentStartDownloadingPermissionRequest constructor(
    target: StorageHubTrashFragment
) : PermissionRequest {
    /**
     * A weak reference, so a pending rationale does not keep the fragment alive after it is gone.
     */
    private val weakTarget: WeakReference<StorageHubTrashFragment>

    override fun proceed() {
        val target: StorageHubTrashFragment = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_STARTDOWNLOADING, REQUEST_STARTDOWNLOADING)
    }

    override fun cancel() {
        val target: StorageHubTrashFragment = weakTarget.get() ?: return
        target.writeExternalStoragePermissionDenied()
    }

    init {
        weakTarget = WeakReference<StorageHubTrashFragment>(target)
    }
}
