/*
 * Deferred camera-permission request passed to the fragment's rationale UI. proceed asks for
 * CAMERA with code 41, and cancel reports the denial; both do nothing once the fragment has been
 * collected.
 */
package co.prisator.marcopolo.ui.screens.fux

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class SignupUserInfoFragmentCapturePhotoPermissionRequest(target: SignupUserInfoFragment) : PermissionRequest {
    /**
     * A weak reference keeps the pending request from holding the fragment in memory.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 41 is the dispatcher's capture photo request code
        target.requestPermissions(PERMISSION_CAPTUREPHOTO, 41)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.cameraPermissionDenied()
    }
}
