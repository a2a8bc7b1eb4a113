/*
 * Rationale-dialog handle for the download permission: proceed asks the system again under
 * REQUEST_STARTDOWNLOADING, and cancel reports a denial. The fragment is held weakly, so a pending
 * dialog does not keep it alive, and both calls do nothing once it is gone.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

@Suppress("ktlint:standard:class-naming", "ktlint:standard:class-signature")
internal class StorageHubFragmentStartDownloadingPermissionRequest(
    target: StorageHubFragment
) : PermissionRequest {
    private val weakTarget: WeakReference<StorageHubFragment>

    init {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        weakTarget.get()
            ?.requestPermissions(
                PERMISSION_STARTDOWNLOADING, REQUEST_STARTDOWNLOADING
            )
            ?: return
    }

    override fun cancel() {
        weakTarget.get()?.writeExternalStoragePermissionDenied() ?: return
    }
}
