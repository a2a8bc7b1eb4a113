/*
 * Turns a Message holding a seconds reply into what a playback view needs. The companion convert
 * reads the reply text, the reply type and whether the current user created the message, and
 * derives every field of the entity from those three facts.
 */
package co.prisator.marcopolo.ui.screens.conversation.secondsReply

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

data class SecondsReplyPlaybackViewEntity(
    val isTextContainerVisible: Boolean,
    val isAudioContainerVisible: Boolean,
    @StringRes val replyType: Int,
    val userName: String?,
    val message: String?,
    @DimenRes val messageTextSize: Int,
    val userImage: UserImageViewEntity
) {
    companion object {
        fun convert(message: Message): SecondsReplyPlaybackViewEntity {
            val isTextNotEmpty = !message.secondReplyText.isNullOrBlank()
            val isPolo = message.secondReplyType == SecondsReplyMessageType.POLO
            val isSentByMe = User.currentUserXID() == message.creatorXID
            // Only APPRECIATION gets its own labels; POLO and every other type use the reply
            // strings, each chosen by whether the current user sent the message.
            val replyType = when {
                message.secondReplyType == SecondsReplyMessageType.APPRECIATION -> {
                    if (isSentByMe) R.string.conversation_fragment_seconds_sent_appreciation else R.string.conversation_fragment_seconds_received_appreciation
                }
                else -> {
                    if (isSentByMe) R.string.conversation_fragment_seconds_sent_reply else R.string.conversation_fragment_seconds_received_reply
                }
            }
            val userName =  if (isSentByMe) message.conversation.otherUser?.shortName else message.creator.shortName
            val textSize = if (message.secondReplyType == SecondsReplyMessageType.APPRECIATION) R.dimen.font_28 else R.dimen.font_17

            return SecondsReplyPlaybackViewEntity(
                    isTextContainerVisible = isTextNotEmpty,
                    isAudioContainerVisible = !isTextNotEmpty && !isPolo,
                    replyType = replyType,
                    userName = userName,
                    message = message.secondReplyText,
                    messageTextSize = textSize,
                    userImage = UserImageViewEntity(user = message.creator)
            )
        }
    }
}
