/*
 * Holds a pending camera request for the profile screen and, when it proceeds, asks the system for
 * the capture photo permissions under their request code.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile

import android.support.v4.app.ActivityCompat

import java.lang.ref.WeakReference

import m.a.b_2

class UserProfileSettingsActivityCapturePhotoPermissionRequest(target: UserProfileSettingsActivity) : b_2 {
    /**
     * A weak reference, so a pending request does not keep a closed screen alive; proceed does
     * nothing once the screen is gone.
     */
    private val weakTarget: WeakReference<UserProfileSettingsActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }

    override fun cancel() {
    }
}
