/*
 * Pending storage-permission request for CreateBroadcastActivity that remembers takePhoto:
 * proceed() asks the system under REQUEST_CHECKFORWRITEPERMISSIONS, and grant(), called by the
 * dispatcher when that result comes back granted, reruns checkForWritePermissions with the same
 * flag.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class CreateBroadcastActivityCheckForWritePermissionsPermissionRequest(
    target: CreateBroadcastActivity,
    private val takePhoto: Boolean
) : GrantableRequest {
    private val weakTarget: WeakReference<CreateBroadcastActivity> = WeakReference(target)

    override fun proceed() {
        val target: CreateBroadcastActivity = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CHECKFORWRITEPERMISSIONS,
            REQUEST_CHECKFORWRITEPERMISSIONS
        )
    }

    override fun grant() {
        // Does nothing if the weakly held activity is gone.
        val target: CreateBroadcastActivity = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun cancel() {
    }
}
