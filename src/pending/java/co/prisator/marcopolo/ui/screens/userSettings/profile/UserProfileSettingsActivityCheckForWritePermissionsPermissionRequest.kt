/*
 * Holds a pending storage permission request for the profile screen together with the
 * camera-or-gallery choice: proceed asks the system for the permission, grant calls
 * checkForWritePermissions with the saved choice, and cancel does nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class UserProfileSettingsActivityCheckForWritePermissionsPermissionRequest internal constructor(target: UserProfileSettingsActivity,
        private val takePhoto: Boolean) : GrantableRequest {
    private val weakTarget: WeakReference<UserProfileSettingsActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_CHECKFORWRITEPERMISSIONS,
            45 // REQUEST_CHECKFORWRITEPERMISSIONS, private to the dispatcher file
        )
    }

    /**
     * Like proceed, this returns silently once the activity has been collected, so the saved
     * choice is then dropped.
     */
    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun cancel() {
    }
}
