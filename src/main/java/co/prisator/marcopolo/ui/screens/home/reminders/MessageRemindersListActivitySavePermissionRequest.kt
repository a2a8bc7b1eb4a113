/*
 * Holds the message waiting for storage permission and reaches the activity only through a weak
 * reference, so the pending request does not keep it alive. grant saves the message and proceed
 * asks for the permission again; both do nothing once the activity has been collected.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Message
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class MessageRemindersListActivitySavePermissionRequest(
    target: MessageRemindersListActivity,
    private val message: Message
) : GrantableRequest {
    private val weakTarget: WeakReference<MessageRemindersListActivity> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.let {
            ActivityCompat.requestPermissions(it, PERMISSION_SAVE, REQUEST_SAVE)
        }
    }

    override fun grant() {
        weakTarget.get()?.let { it.save(message) }
    }

    override fun cancel() {
        // Does nothing
    }
}
