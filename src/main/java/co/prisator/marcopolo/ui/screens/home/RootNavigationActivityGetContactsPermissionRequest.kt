/*
 * A contacts permission request for the dispatcher. proceed asks the system for
 * PERMISSION_GETCONTACTS with request code 33, and cancel reports the denial to the activity. Both
 * do nothing if the weakly held activity is gone.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class RootNavigationActivityGetContactsPermissionRequest(target: RootNavigationActivity) : PermissionRequest {

    private val weakTarget: WeakReference<RootNavigationActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_GETCONTACTS,
            33
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.permDeniedForContacts()
    }
}
