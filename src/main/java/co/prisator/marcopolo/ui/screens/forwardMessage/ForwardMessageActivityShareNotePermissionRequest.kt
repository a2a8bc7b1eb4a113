/*
 * Holds a pending share-note request until the permission result arrives. The activity is kept
 * only through a weak reference, so it is not kept alive by the request. grant calls shareNote
 * with the stored message, and proceed asks for the permission again; both do nothing once the
 * activity has been collected.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage

import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Message
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class ForwardMessageActivityShareNotePermissionRequest(
    target: ForwardMessageActivity,
    private val message: Message
) : GrantableRequest {
    private val weakTarget: WeakReference<ForwardMessageActivity> = WeakReference<ForwardMessageActivity>(
        target
    )

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHARENOTE, 15)
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.shareNote(message)
    }

    override fun cancel() {
    }
}
