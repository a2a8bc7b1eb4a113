/*
 * Holds one pending media copy while the storage permission is requested. It references the
 * activity weakly so the activity can still be collected. proceed asks for the permission again,
 * grant performs the copy, and cancel does nothing. Both proceed and grant return silently if the
 * activity is gone.
 */
package co.prisator.marcopolo.ui.screens.seconds

import androidx.core.app.ActivityCompat
import java.io.File
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class SecondsActivityCopyMediaFilePermissionRequest constructor(
    target: SecondsActivity,
    private val fileSource: File,
    private val fileTarget: File
) : GrantableRequest {
    private val weakTarget: WeakReference<SecondsActivity> = WeakReference(target)

    override fun proceed() {
        with(weakTarget) {
            val activity = get() ?: return
            ActivityCompat.requestPermissions(activity, PERMISSION_COPYMEDIAFILE, REQUEST_COPYMEDIAFILE)
        }
    }

    override fun grant() {
        with(weakTarget) {
            val activity = get() ?: return
            activity.copyMediaFile(fileSource, fileTarget)
        }
    }

    override fun cancel() {}
}
