/*
 * Carries all ten arguments of a showConversation call across the camera and microphone permission
 * prompt. The dispatcher parks this request and may pass it to showRationaleForCameraAndAudio.
 * proceed asks the system again under code 36, which onRequestPermissionsResult maps back to this
 * request, and grant replays showConversation with the stored arguments.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.core.app.ActivityCompat
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class RootNavigationActivityShowConversationPermissionRequest(
  target: RootNavigationActivity,
  private val conversation: Conversation?,
  private val openContext: ConversationOpenContext?,
  private val onBackConfiguration: RootNavigationActivity.Configuration?,
  private val showSharecastIdeaMarker: Boolean,
  private val showStorageHub: Boolean,
  private val introductoryMessage: Boolean,
  private val referringBroadcast: Conversation?,
  private val storageHubArchiveReferrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer?,
  private val message: Message?,
  private val onShownCallback: RootNavigationActivity.OnShownCallback?
) : GrantableRequest {
  /**
   * The reference is weak so the statically parked request never holds the activity. Every method
   * returns silently once the activity has been collected.
   */
  private val weakTarget: WeakReference<RootNavigationActivity> = WeakReference(target)

  override fun proceed() {
    val target = weakTarget.get() ?: return
    ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONVERSATION, 36)
  }

  /**
   * Unlike the share requests, declining at the rationale is reported to the activity as a camera
   * or microphone denial.
   */
  override fun cancel() {
    val target = weakTarget.get() ?: return
    target.permDeniedForCameraOrMicrophone()
  }

  override fun grant() {
    val target = weakTarget.get() ?: return
    target.showConversation(conversation, openContext, onBackConfiguration, showSharecastIdeaMarker, showStorageHub, introductoryMessage, referringBroadcast, storageHubArchiveReferrer, message, onShownCallback)
  }
}
