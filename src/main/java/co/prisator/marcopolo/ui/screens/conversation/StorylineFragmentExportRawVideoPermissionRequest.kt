/*
 * A deferred permission request for exporting a message's raw video from StorylineFragment, in the
 * shape PermissionsDispatcher expects. proceed asks for the permissions, and grant runs the
 * export.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Message

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class StorylineFragmentExportRawVideoPermissionRequest(
    target: StorylineFragment,
    private val message: Message,
) : GrantableRequest {

    /**
     * Held weakly so a pending request doesn't keep a destroyed fragment alive. Each step does
     * nothing once the fragment is gone.
     */
    private val weakTarget: WeakReference<StorylineFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 45 is the request code that the fragment's permission result must match.
        target.requestPermissions(PERMISSION_EXPORTRAWVIDEO, 45)
    }

    override fun cancel() {
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.exportRawVideo(message)
    }
}
