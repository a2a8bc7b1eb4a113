/*
 * Lets the permission library resume a camera request after a rationale: proceed asks the system
 * for the camera permission with code 18, which GroupInfoActivityPermissionsDispatcher routes back
 * to capturePhoto.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class GroupInfoActivityCapturePhotoPermissionRequest : PermissionRequest {
    private val weakTarget: WeakReference<GroupInfoActivity>

    constructor(target: GroupInfoActivity) {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        // The activity is held weakly, so a request kept after the activity is gone does nothing.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, GroupInfoActivityPermissionsDispatcher.PERMISSION_CAPTUREPHOTO, 18)
    }

    override fun cancel() {}
}
