/*
 * Keeps a storage permission request for GroupInfoActivity together with its takePhoto flag until
 * the result arrives. proceed asks the system with code 19, and grant, called by the dispatcher
 * once permission is given, runs checkForWritePermissions with the saved flag.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class GroupInfoActivityCheckForWritePermissionsPermissionRequest : GrantableRequest {
    private val weakTarget: WeakReference<GroupInfoActivity>
    private  val takePhoto: Boolean

    constructor(target: GroupInfoActivity, takePhoto: Boolean) {
        weakTarget = WeakReference(target)
        this.takePhoto = takePhoto
    }

    override fun proceed() {
        // Both calls return without acting once the weakly held activity has been collected.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            GroupInfoActivityPermissionsDispatcher.PERMISSION_CHECKFORWRITEPERMISSIONS,
            19
        )
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun cancel() {}
}
