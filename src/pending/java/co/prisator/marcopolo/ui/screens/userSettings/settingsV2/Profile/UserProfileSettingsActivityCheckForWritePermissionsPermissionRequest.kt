/*
 * Holds a pending write permission request for the profile screen together with the user's photo
 * or gallery choice. It either asks the system for the permissions or, on grant, resumes that
 * choice on the screen.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile

import android.support.v4.app.ActivityCompat

import java.lang.ref.WeakReference

import m.a.a_2

class UserProfileSettingsActivityCheckForWritePermissionsPermissionRequest(target: UserProfileSettingsActivity, private val takePhoto: Boolean) : a_2 {
    private val weakTarget: WeakReference<UserProfileSettingsActivity> = WeakReference(target)

    override fun grant() {
        // On grant, the stored takePhoto flag picks camera or gallery in checkForWritePermissions;
        // if the screen is gone, nothing happens.
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
    }

    override fun cancel() {
    }
}
