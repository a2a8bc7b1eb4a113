/*
 * Wraps the activity as a permission request that a rationale screen can resume: proceed asks the
 * system for the contacts permission, and cancel does nothing.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class SendGuestPassUserSelectionActivityHandleInviteTappedPermissionRequest constructor(
        target: SendGuestPassUserSelectionActivity
) : PermissionRequest {
    /**
     * A weak reference, so a pending rationale does not keep a destroyed activity alive; proceed
     * returns quietly once it has been collected.
     */
    private val weakTarget: WeakReference<SendGuestPassUserSelectionActivity> = WeakReference(target)

    override fun proceed() {
        val target: SendGuestPassUserSelectionActivity? = weakTarget.get()
        if (target == null) return
        ActivityCompat.requestPermissions(target, PERMISSION_HANDLEINVITETAPPED, REQUEST_HANDLEINVITETAPPED)
    }

    override fun cancel() {}

}
