/*
 * Holds a pending storage permission request for BroadcastInfoActivity and keeps the activity only
 * weakly, so a waiting request does not keep a closed screen in memory. proceed asks the system
 * with request code 2, and grant calls checkForWritePermissions again with the saved takePhoto
 * flag.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

@Suppress("ktlint:standard:max-line-length", "FunctionNaming")
internal class BroadcastInfoActivityCheckForWritePermissionsPermissionRequest(
    target: BroadcastInfoActivity,
    private val takePhoto: Boolean
) : GrantableRequest {
    private val weakTarget: WeakReference<BroadcastInfoActivity> = WeakReference(target)

    override fun proceed() {
        // If the activity has already been collected, proceed and grant both do nothing.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            2
        )
    }

    override fun cancel() {}
    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }
}
