/*
 * Holds a write-permission request that is waiting for the user to answer a rationale. proceed
 * asks the system again, and grant runs checkForWritePermissions with the saved takePhoto flag.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class ConversationsListFragmentCheckForWritePermissionsPermissionRequest(
    target: ConversationsListFragment,
    private val takePhoto: Boolean
) : GrantableRequest {
    /**
     * A weak reference lets a destroyed fragment be collected. Once it is cleared, proceed and
     * grant return without doing anything.
     */
    private val weakTarget: WeakReference<ConversationsListFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_CHECKFORWRITEPERMISSIONS, REQUEST_CHECKFORWRITEPERMISSIONS)
    }

    override fun cancel() {}

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.checkForWritePermissions(takePhoto)
    }
}
