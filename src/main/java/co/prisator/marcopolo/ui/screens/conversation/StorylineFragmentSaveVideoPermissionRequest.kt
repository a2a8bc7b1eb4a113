/*
 * Holds a message that is waiting for the storage permission, keeping only a weak reference to the
 * fragment. When called, it either asks for the permission again or saves the video.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Message
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class StorylineFragmentSaveVideoPermissionRequest(
    target: StorylineFragment,
    private val message: Message,
) : GrantableRequest {
    private val weakTarget: WeakReference<StorylineFragment> = WeakReference(target)

    override fun proceed() {
        val target: StorylineFragment? = weakTarget.get()
        if (target == null) return

        // 46 matches REQUEST_SAVEVIDEO, so the result reaches the save branch of
        // onRequestPermissionsResult.
        target.requestPermissions(PERMISSION_SAVEVIDEO, 46)
    }

    override fun cancel() {
    }

    override fun grant() {
        val target: StorylineFragment? = weakTarget.get()
        if (target == null) return

        target.saveVideo(message)
    }
}
