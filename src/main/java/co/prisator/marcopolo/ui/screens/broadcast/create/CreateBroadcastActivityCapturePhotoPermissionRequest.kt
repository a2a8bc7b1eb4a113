/*
 * Holds a pending camera request for CreateBroadcastActivity; the rationale dialog calls proceed()
 * to issue the system request under REQUEST_CAPTUREPHOTO.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class CreateBroadcastActivityCapturePhotoPermissionRequest(
    target: CreateBroadcastActivity
) : PermissionRequest {
    private val weakTarget: WeakReference<CreateBroadcastActivity> = WeakReference(target)

    override fun proceed() {
        // If the weakly held activity is gone, nothing is requested.
        val target: CreateBroadcastActivity = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CAPTUREPHOTO,
            REQUEST_CAPTUREPHOTO
        )
    }

    override fun cancel() {
    }
}
