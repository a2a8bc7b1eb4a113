/*
 * Holds a pending camera permission request for the profile screen: proceed asks the system for
 * the permission on the activity if it still exists, and cancel does nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class UserProfileSettingsActivityCapturePhotoPermissionRequest internal constructor(target: UserProfileSettingsActivity) : PermissionRequest {
    /**
     * Weak reference so a held request does not keep a finished activity alive; proceed then
     * returns without asking.
     */
    private val weakTarget: WeakReference<UserProfileSettingsActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CAPTUREPHOTO,
            44 // REQUEST_CAPTUREPHOTO, private to the dispatcher file
        )
    }

    override fun cancel() {
    }
}
