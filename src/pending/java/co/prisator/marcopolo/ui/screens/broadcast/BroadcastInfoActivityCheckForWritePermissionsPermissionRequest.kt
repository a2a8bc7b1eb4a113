package co.prisator.marcopolo.ui.screens.broadcast

import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

/**
 * This holds a pending storage-permission request until the user answers. It keeps takePhoto so
 * the original call can be replayed once the permission is granted.
 */
@Suppress("ktlint:standard:max-line-length", "FunctionNaming")
private class BroadcastInfoActivityCheckForWritePermissionsPermissionRequest(
    target: BroadcastInfoActivity,
    private val takePhoto: Boolean
) : GrantableRequest {
    /**
     * A weak reference, so a pending request does not keep a finished activity alive. proceed and
     * grant do nothing once it is gone.
     */
    private val weakTarget: WeakReference<BroadcastInfoActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CHECKFORWRITEPERMISSIONS,
            2
        )
    }

    override fun cancel() {}
    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }
}
