/*
 * Lets a permission prompt continue or stop for RootNavigationActivity. proceed asks the system
 * for PERMISSION_DOCREATEFAMILYGROUP with request code 31, and cancel reports that contacts
 * permission was denied.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class RootNavigationActivityDoCreateFamilyGroupPermissionRequest(target: RootNavigationActivity) : PermissionRequest {
    /**
     * The activity is held weakly, so a pending request does not keep it alive, and both methods
     * do nothing once it is gone.
     */
    private val weakTarget: WeakReference<RootNavigationActivity> = WeakReference<RootNavigationActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_DOCREATEFAMILYGROUP, 31)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.permDeniedForContacts()
    }
}
