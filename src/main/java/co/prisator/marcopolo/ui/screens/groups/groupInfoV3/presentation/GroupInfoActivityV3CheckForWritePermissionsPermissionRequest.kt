/*
 * A pending storage-write permission request that remembers the takePhoto flag. Calling proceed
 * asks the system for the permission, and grant, called after it is granted, resumes
 * checkForWritePermissions with that flag.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class GroupInfoActivityV3CheckForWritePermissionsPermissionRequest(
    target: GroupInfoActivityV3,
    private val takePhoto: Boolean,
) : GrantableRequest {
    /**
     * Held weakly because this request is stored in a top-level variable and must not keep the
     * activity alive. Both proceed and grant return quietly once the activity is gone.
     */
    private val weakTarget: WeakReference<GroupInfoActivityV3> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CHECKFORWRITEPERMISSIONS,
            REQUEST_CHECKFORWRITEPERMISSIONS
        )
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun cancel() {
        // Do nothing by default
    }
}
