/*
 * Lets the add-friends fragment's contacts permission flow continue or stop: proceed requests the
 * permission, and cancel calls initializeQueries(false).
 */
package co.prisator.marcopolo.ui.screens.friends

import m.a.PermissionRequest
import java.lang.ref.WeakReference

class AddFriendsFragmentUpdateContactsPermissionRequest(
    target: AddFriendsFragment
) : PermissionRequest {
    /**
     * Held weakly so a pending request does not keep the fragment alive; both methods return
     * silently once it is gone.
     */
    private val weakTarget: WeakReference<AddFriendsFragment> = WeakReference<AddFriendsFragment>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_UPDATECONTACTS, REQUEST_UPDATECONTACTS)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.initializeQueries(false)
    }
}
