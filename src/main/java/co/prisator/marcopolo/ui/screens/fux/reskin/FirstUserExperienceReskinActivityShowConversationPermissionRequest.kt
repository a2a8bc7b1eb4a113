package co.prisator.marcopolo.ui.screens.fux.reskin

import androidx.core.app.ActivityCompat

import co.prisator.common.navigation.ConversationOpenContext

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

/**
 * Holds a conversation id and open context while the camera and microphone dialog is up. Each
 * callback becomes a no-op if the activity has been collected. proceed re-requests with the shared
 * code so the result routes back through the dispatcher, cancel reports the denial, and grant
 * opens the conversation.
 */
internal class FirstUserExperienceReskinActivityShowConversationPermissionRequest(target:FirstUserExperienceReskinActivity, private val conversationId:Long, private val conversationOpenContext:ConversationOpenContext):GrantableRequest {
    private val weakTarget:WeakReference<FirstUserExperienceReskinActivity> = WeakReference<FirstUserExperienceReskinActivity>(target)

    override fun proceed() {

        val target = weakTarget.get()?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONVERSATION, REQUEST_SHOWCONVERSATION)
    }

    override fun cancel() {
        val target = weakTarget.get()?: return
        target.onCameraOrMicPermissionDenied()
    }

    override fun grant() {

        val target = weakTarget.get()?: return
        target.showConversation(this.conversationId, this.conversationOpenContext)
    }
}
