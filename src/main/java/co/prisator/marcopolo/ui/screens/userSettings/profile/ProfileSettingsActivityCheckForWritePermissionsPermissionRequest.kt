/*
 * Keeps a pending storage permission request for the profile settings activity together with its
 * takePhoto flag. proceed asks for the storage permission under code 28, and grant reruns
 * checkForWritePermissions with the saved flag. Both stop quietly if the activity has been
 * collected.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class ProfileSettingsActivityCheckForWritePermissionsPermissionRequest(target: ProfileSettingsActivity, private val takePhoto: Boolean) : GrantableRequest {
    /**
     * The reference is weak because the dispatcher keeps this request in a top-level variable, and
     * a strong reference there would keep a finished activity alive.
     */
    private val weakTarget: WeakReference<ProfileSettingsActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 28 is the write permissions request code
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKFORWRITEPERMISSIONS, 28)
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun cancel() {}
}
