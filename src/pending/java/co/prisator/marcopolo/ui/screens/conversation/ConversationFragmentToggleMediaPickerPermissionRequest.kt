/*
 * Bridges a runtime permission prompt back to a conversation fragment: proceeding requests the
 * media picker permissions, and cancelling reports the denial.
 */
package co.prisator.marcopolo.ui.screens.conversation

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

class ConversationFragmentToggleMediaPickerPermissionRequest(target: ConversationFragment) : PermissionRequest {
    /**
     * Held weakly so a pending request never keeps the fragment alive.
     */
    private val weakTarget: WeakReference<ConversationFragment> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(
            PERMISSION_TOGGLEMEDIAPICKER,
            4
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onWriteExternalPermissionDenied()
    }
}
