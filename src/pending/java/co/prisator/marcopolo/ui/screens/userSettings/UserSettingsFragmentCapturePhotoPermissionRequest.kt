/*
 * Holds the fragment weakly; proceed requests the camera permission under REQUEST_CAPTUREPHOTO,
 * does nothing if the fragment is gone, and cancel is empty.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import java.lang.ref.WeakReference
import m.a.b_2 as PermissionRequest

internal class UserSettingsFragmentCapturePhotoPermissionRequest(
    target: UserSettingsFragment
) : PermissionRequest {
    val weakTarget: WeakReference<UserSettingsFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_CAPTUREPHOTO, REQUEST_CAPTUREPHOTO)
    }

    override fun cancel() {}

}
