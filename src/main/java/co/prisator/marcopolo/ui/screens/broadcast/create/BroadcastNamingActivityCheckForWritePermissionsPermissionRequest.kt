/*
 * Requests write-external-storage permission through a weakly held BroadcastNamingActivity. On
 * grant, it calls back into the activity's checkForWritePermissions with the takePhoto flag given
 * at construction. Once the activity is collected, proceed and grant do nothing, and cancel never
 * does anything.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class BroadcastNamingActivityCheckForWritePermissionsPermissionRequest(target: BroadcastNamingActivity, private val takePhoto: Boolean) : GrantableRequest {
    private val weakTarget: WeakReference<BroadcastNamingActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            5
        )
    }

    override fun cancel() = Unit

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }
}
