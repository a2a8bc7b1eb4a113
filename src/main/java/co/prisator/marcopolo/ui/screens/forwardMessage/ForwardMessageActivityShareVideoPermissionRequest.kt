/*
 * Wraps a pending share-video permission request for a ForwardMessageActivity: proceed asks the
 * system for PERMISSION_SHAREVIDEO, grant runs shareVideo on the stored message, and cancel does
 * nothing.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage

import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Message
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class ForwardMessageActivityShareVideoPermissionRequest(
    target: ForwardMessageActivity,
    private val message: Message
) : GrantableRequest {
    /**
     * Weak, so this request never keeps the activity alive; once it has been collected, proceed
     * and grant silently return.
     */
    private val weakTarget: WeakReference<ForwardMessageActivity>

    override fun proceed() {
        val target: ForwardMessageActivity = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_SHAREVIDEO,
            16
        )
    }

    override fun cancel() {}
    override fun grant() {
        val target: ForwardMessageActivity = weakTarget.get() ?: return
        target.shareVideo(message)
    }

    init {
        weakTarget = WeakReference(target)
    }
}
