/*
 * Holds the URI and conversation of a pending image share and calls shareImageToConversation on
 * grant. The activity is held through a weak reference, so proceed and grant return quietly once
 * it has been collected. proceed asks again under code 35, which matches the dispatcher's result
 * handler.
 */
package co.prisator.marcopolo.ui.screens.home

import android.net.Uri
import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.models.Conversation
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class RootNavigationActivityShareImageToConversationPermissionRequest(
  target: RootNavigationActivity,
  private val shareUri: Uri?,
  private val conversation: Conversation
) : GrantableRequest {
  private val weakTarget: WeakReference<RootNavigationActivity> = WeakReference(target)

  override fun proceed() {
    val target = weakTarget.get() ?: return
    ActivityCompat.requestPermissions(target, PERMISSION_SHAREIMAGETOCONVERSATION, 35)
  }

  override fun grant() {
    val target = weakTarget.get() ?: return
    target.shareImageToConversation(shareUri, conversation)
  }

  override fun cancel() {
  }
}
