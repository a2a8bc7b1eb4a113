/*
 * Shows a private-message notice with avatars for a broadcast conversation, either for a Message
 * or for a VideoResponse. Each configure overload takes the first co-owner from the conversation's
 * users and builds the notice text through the matching getPrivateMessageNotice overload. It then
 * fills the avatars and shows the co-owner avatar only when a co-owner exists.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastPrivacyMessageViewBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.utils.currentUser

class BroadcastPrivacyMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated and attached to this layout at construction, so either configure overload can run
     * as soon as the view exists.
     */
    private val _viewBinding = BroadcastPrivacyMessageViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun configure(message: Message) {
        val currentUser = ApplicationIntf.getUserManager()?.currentUser
        val conversation = message.conversation
        val broadcastOwner: User? = conversation?.broadcastOwner
        // Only the first user with the COOWNER role is used; the result is null when the
        // conversation, its user list or such a user is missing.
        val coowner = conversation?.conversationUsers?.firstOrNull { it.role == ConversationUserRole.COOWNER }?.user
        _viewBinding.apply {
            privateMessageNoticeText.text = getPrivateMessageNotice(broadcastOwner, coowner)
            currentUserAvatar.setUser(currentUser)
            ownerAvatar.setUser(broadcastOwner)
            // Visibility is set on every call, so a reused view hides a co-owner avatar left over
            // from an earlier configure.
            coownerAvatar.visibility = coowner?.let { View.VISIBLE } ?: View.GONE
            coowner?.let {
                coownerAvatar.setUser(it)
            }
        }
    }

    fun configure(videoResponse: VideoResponse) {
        val conversation = videoResponse.message?.conversation
        val broadcastOwner: User? = conversation?.broadcastOwner
        val coowner =
            conversation?.conversationUsers?.firstOrNull { it.role == ConversationUserRole.COOWNER }?.user
        _viewBinding.apply {
            privateMessageNoticeText.text = getPrivateMessageNotice(videoResponse, broadcastOwner, coowner)
            // Unlike the Message overload, the first avatar shows the response's creator rather
            // than the signed-in user.
            currentUserAvatar.setUser(videoResponse.creator)
            ownerAvatar.setUser(broadcastOwner)
            coownerAvatar.visibility = coowner?.let { View.VISIBLE } ?: View.GONE
            coowner?.let {
                coownerAvatar.setUser(it)
            }
        }
    }

    /**
     * With a co-owner, both owner and co-owner names are shown whoever created the response.
     * Otherwise the owner is named when the creator is the current user, and the creator is named
     * when not. Missing names become empty strings in the format.
     */
    private fun getPrivateMessageNotice(videoResponse: VideoResponse, broadcastOwner: User?, coowner: User?): String {
        val broadcastOwnerName = broadcastOwner?.shortName ?: ""
        val coownerName = coowner?.shortName ?: ""
        val creatorName = videoResponse.creator?.shortName ?: ""
        return if (coowner != null) {
            context.getString(R.string.broadcast_private_message_coowner_notice_fmt, broadcastOwnerName, coownerName)
        } else {
            if (videoResponse.creator?.isCurrentUser == true) {
                context.getString(R.string.broadcast_private_message_notice_fmt, broadcastOwnerName)
            } else {
                context.getString(R.string.broadcast_private_message_notice_fmt, creatorName)
            }
        }
    }

    /**
     * Chooses between the same two formats as the VideoResponse overload but never names a
     * creator, so without a co-owner it always names the broadcast owner.
     */
    private fun getPrivateMessageNotice(broadcastOwner: User?, coowner: User?): String {
        val broadcastOwnerName = broadcastOwner?.shortName ?: ""
        val coownerName = coowner?.shortName ?: ""
        return if (coowner != null) {
            context.getString(R.string.broadcast_private_message_coowner_notice_fmt, broadcastOwnerName, coownerName)
        } else {
            context.getString(R.string.broadcast_private_message_notice_fmt, broadcastOwnerName)
        }
    }
}
