/*
 * Handles the outcome of the contacts rationale dialog. Accepting proceeds with the pending
 * permission request. Declining loads the fragment's queries without refreshing the address book.
 */
package co.prisator.marcopolo.ui.screens.friends

import co.prisator.marcopolo.utils.PermissionsUtils
import permissions.dispatcher.PermissionRequest

internal class RationaleForContactsCallback(private val fragment: AddFriendsFragment,
                                            private val permissionRequest: PermissionRequest) : PermissionsUtils.Callback {
    override fun dialogDismissed(permissionGranted: Boolean,
                                 stringExtra: String?) {
        if (permissionGranted) {
            permissionRequest.proceed()
        } else {
            fragment.initializeQueries(false)
        }
    }
}
