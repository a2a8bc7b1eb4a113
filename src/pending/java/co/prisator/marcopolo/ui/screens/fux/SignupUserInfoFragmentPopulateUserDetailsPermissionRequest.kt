/*
 * Deferred user-details permission request that holds the UserDetails to apply. proceed asks for
 * GET_ACCOUNTS with code 43, and grant calls populateUserDetails with the saved result; both are
 * skipped once the fragment has been collected.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.utils.UserUtils
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class SignupUserInfoFragmentPopulateUserDetailsPermissionRequest(target: SignupUserInfoFragment, private val result: UserUtils.UserDetails) : GrantableRequest {
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 43 is the dispatcher's user details request code
        target.requestPermissions(PERMISSION_POPULATEUSERDETAILS, 43)
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.populateUserDetails(result)
    }

    /**
     * Denial triggers no callback, which matches the dispatcher, where a refused code 43 only
     * clears the pending request.
     */
    override fun cancel() {
    }
}
