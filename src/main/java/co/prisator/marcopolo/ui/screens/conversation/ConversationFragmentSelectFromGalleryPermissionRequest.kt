/*
 * Permission request for picking from the gallery that holds the fragment weakly, so both
 * callbacks are no-ops once it is collected. proceed requests PERMISSION_SELECTFROMGALLERY with
 * request code 3, and cancel calls the fragment's write-external denial handler.
 */
package co.prisator.marcopolo.ui.screens.conversation

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class ConversationFragmentSelectFromGalleryPermissionRequest internal constructor(
    target: ConversationFragment
) :
    PermissionRequest {
  private val weakTarget: WeakReference<ConversationFragment> = WeakReference(target)

  override fun proceed() {
    val target = weakTarget.get() ?: return
    target.requestPermissions(
        PERMISSION_SELECTFROMGALLERY,
        3)
  }

  override fun cancel() {
    val target = weakTarget.get() ?: return
    target.onWriteExternalPermissionDenied()
  }
}
