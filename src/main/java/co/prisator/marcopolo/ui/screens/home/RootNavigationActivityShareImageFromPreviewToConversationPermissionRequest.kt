/*
 * Holds the file and conversation of a pending preview share and replays
 * shareImageFromPreviewToConversation once storage permission is granted. The activity is held
 * weakly so a parked request does not keep it alive; if the activity is gone, proceed and grant do
 * nothing.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Conversation
import java.io.File
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class RootNavigationActivityShareImageFromPreviewToConversationPermissionRequest(
  target: RootNavigationActivity,
  private val file: File?,
  private val conversation: Conversation
) : GrantableRequest {
  private val weakTarget: WeakReference<RootNavigationActivity> = WeakReference(target)

  override fun proceed() {
    val target = weakTarget.get() ?: return
    ActivityCompat.requestPermissions(target, PERMISSION_SHAREIMAGEFROMPREVIEWTOCONVERSATION, 34)
  }

  override fun grant() {
    val target = weakTarget.get() ?: return
    target.shareImageFromPreviewToConversation(file, conversation)
  }

  override fun cancel() {
  }
}
