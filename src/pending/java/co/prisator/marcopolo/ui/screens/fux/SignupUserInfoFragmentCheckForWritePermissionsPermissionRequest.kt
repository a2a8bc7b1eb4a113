/*
 * Deferred storage-permission request that carries the takePhoto flag. proceed asks for
 * WRITE_EXTERNAL_STORAGE with code 42, grant resumes checkForWritePermissions with the saved flag,
 * and cancel reports the denial. Each call does nothing once the weakly held fragment is gone.
 */
package co.prisator.marcopolo.ui.screens.fux

import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class SignupUserInfoFragmentCheckForWritePermissionsPermissionRequest(target: SignupUserInfoFragment, private val takePhoto: Boolean) : GrantableRequest {
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 42 is the dispatcher's write permissions request code
        target.requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, 42)
    }

    /**
     * Called by the dispatcher's result handler once code 42 is granted, so the original takePhoto
     * value survives the permission round trip.
     */
    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.storagePermissionDenied()
    }
}
