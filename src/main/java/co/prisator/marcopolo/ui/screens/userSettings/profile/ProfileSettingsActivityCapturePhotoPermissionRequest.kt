/*
 * Holds the profile settings activity weakly so a camera rationale prompt can later ask for the
 * CAMERA permission under request code 27, and does nothing if the activity is gone or the user
 * cancels.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class ProfileSettingsActivityCapturePhotoPermissionRequest(target: ProfileSettingsActivity) : PermissionRequest {
    private val weakTarget: WeakReference<ProfileSettingsActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 27 is the capture photo request code
        ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREPHOTO, 27)
    }

    override fun cancel() {}
}
