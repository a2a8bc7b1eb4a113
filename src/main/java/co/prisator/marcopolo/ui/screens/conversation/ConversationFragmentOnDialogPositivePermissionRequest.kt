/*
 * Keeps a pending storage-permission request for the follow-up share, so it can later be granted,
 * re-asked or abandoned against the fragment.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Message
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class ConversationFragmentOnDialogPositivePermissionRequest(
    target: ConversationFragment,
    private val message: Message?
) : GrantableRequest {
    /**
     * A weak reference, so a pending request does not keep the fragment alive; each callback does
     * nothing once the fragment is gone.
     */
    private val weakTarget: WeakReference<ConversationFragment>

    init {
        weakTarget = WeakReference(target)
    }

    /**
     * Re-asks using the same request code that the result handler routes back to this pending
     * request.
     */
    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(
            PERMISSION_ONDIALOGPOSITIVE, REQUEST_ONDIALOGPOSITIVE
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onWriteExternalPermissionDenied()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.onDialogPositive(message)
    }
}
