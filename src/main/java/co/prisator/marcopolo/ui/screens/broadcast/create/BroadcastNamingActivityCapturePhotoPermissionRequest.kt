/*
 * Requests the camera permission for a BroadcastNamingActivity when proceed is called. The
 * activity is held weakly, so proceed does nothing once it has been collected, and cancel always
 * does nothing.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class BroadcastNamingActivityCapturePhotoPermissionRequest(target: BroadcastNamingActivity) : PermissionRequest {
    private val weakTarget: WeakReference<BroadcastNamingActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            arrayOf("android.permission.CAMERA"),
            4
        )
    }

    override fun cancel() = Unit
}
