/*
 * A permission request handed to the permissions dispatcher for creating a group, carrying the
 * creation location and invite source until the user decides. It holds the activity weakly, so
 * each callback silently does nothing once the activity is gone. proceed asks the system for
 * PERMISSION_DOCREATEGROUP, grant continues to doCreateGroup with the stored values, and cancel
 * reports the contacts permission as denied.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.core.app.ActivityCompat
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class RootNavigationActivityDoCreateGroupPermissionRequest(
    target: RootNavigationActivity,
    private val creationLocation: ConversationCreationLocation?,
    private val inviteSource: SenderSourceOfInteraction?
) : GrantableRequest {
    private val weakTarget: WeakReference<RootNavigationActivity>

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            PERMISSION_DOCREATEGROUP,
            32
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.permDeniedForContacts()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.doCreateGroup(creationLocation, inviteSource)
    }

    init {
        weakTarget = WeakReference(target)
    }
}
