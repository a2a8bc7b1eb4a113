/*
 * A deferred camera permission request handed to the activity's rationale UI. Calling proceed asks
 * the system for the camera permission, and cancel does nothing.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class GroupInfoActivityV3CapturePhotoPermissionRequest(target: GroupInfoActivityV3) : PermissionRequest {
    private val weakTarget: WeakReference<GroupInfoActivityV3> = WeakReference(target)

    override fun proceed() {
        // Returns silently if the activity has already been garbage collected.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CAPTUREPHOTO,
            REQUEST_CAPTUREPHOTO
        )
    }

    override fun cancel() {
        // Do nothing by default
    }
}
