/*
 * Parked save request: grant saves the stored message's video, proceed asks for the permission
 * again, and cancel does nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import androidx.core.app.ActivityCompat

import co.prisator.marcopolo.models.Message

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class BookmarkedPolosListActivitySaveVideoPermissionRequest(
    target: BookmarkedPolosListActivity,
    private val message: Message
) : GrantableRequest {
    /**
     * Weak, so a pending request does not keep a finished activity alive; each method returns
     * quietly once it is gone.
     */
    private val weakTarget: WeakReference<BookmarkedPolosListActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return

        ActivityCompat.requestPermissions(target, PERMISSION_SAVEVIDEO, 0)
    }

    override fun grant() {
        val target = weakTarget.get() ?: return

        target.saveVideo(message)
    }

    override fun cancel() {
        return
    }
}
