/*
 * Deferred permission request for saving a photo polo message. It holds the fragment weakly, so
 * every callback does nothing once the fragment is gone. proceed asks for PERMISSION_SAVEPHOTOPOLO
 * with request code 2, cancel reports the denial, and grant saves the stored message.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.models.Message
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class ConversationFragmentSavePhotoPoloPermissionRequest internal constructor(
    target: ConversationFragment, private val message: Message
) :
    GrantableRequest {
  private val weakTarget: WeakReference<ConversationFragment> = WeakReference(target)

  override fun proceed() {
    val target = weakTarget.get() ?: return
    target.requestPermissions(
        PERMISSION_SAVEPHOTOPOLO, 2)
  }

  override fun cancel() {
    val target = weakTarget.get() ?: return
    target.onWriteExternalPermissionDenied()
  }

  override fun grant() {
    val target = weakTarget.get() ?: return
    target.savePhotoPolo(message)
  }
}
