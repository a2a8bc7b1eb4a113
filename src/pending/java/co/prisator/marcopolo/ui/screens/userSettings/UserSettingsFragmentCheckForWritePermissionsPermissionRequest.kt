/*
 * Holds a pending write-storage permission request for a fragment, weakly referenced so the
 * fragment can still be collected. proceed asks for the permission. grant, called by the
 * dispatcher once the permission is given, either moves on to the camera permission check or opens
 * the gallery, depending on takePhoto.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import co.prisator.marcopolo.ui.RequestCode
import java.lang.ref.WeakReference
import m.a.a_2 as GrantableRequest

internal class UserSettingsFragmentCheckForWritePermissionsPermissionRequest(
    target: UserSettingsFragment,
    val takePhoto: Boolean
) : GrantableRequest {
    val weakTarget: WeakReference<UserSettingsFragment> = WeakReference(target)

    override fun grant() {
        val target = weakTarget.get() ?: return
        if (takePhoto) {
            target.capturePhotoWithPermissionCheck()
        } else {
            target._photoEditor?.selectFromGallery(RequestCode.ImageEditorGallery)
        }
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
    }

    override fun cancel() {}

}
