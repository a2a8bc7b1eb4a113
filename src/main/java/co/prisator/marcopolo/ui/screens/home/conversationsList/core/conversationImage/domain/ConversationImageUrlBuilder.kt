/*
 * Chooses the placeholder drawable, optional remote URL and avatar id shown for a conversation,
 * trying pending approval, test bot, group, broadcast and finally the one-to-one recipient in that
 * order. Each injected helper is consulted only by the branch that needs it, and the result is
 * returned as an ImageUrl.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.utils.UserUtils

@StabilityInferred(parameters = 0)
internal class ConversationImageUrlBuilder(
    private val conversationApproval: ConversationApproval,
    private val testBotDataSource: TestBotDataSource,
    private val restApi: RestApiIntf,
    private val userImageUrlBuilder: UserImageUrlBuilder,
    private val userUtils: UserUtils
) {

    fun build(
        conversation: ConversationImageUrlInfo,
        recipient: UserImageUrlInfo? = null,
        isCompose: Boolean
    ): ImageUrl {
        // The when stops at the first true branch, so a conversation awaiting approval gets a
        // seeded default avatar with no URL even if it is also a group or a test bot.
        return when {
            // !Important: The following order of these checks should not be changed.
            conversationApproval.needsApproval(conversation) -> {
                // For a non-negative id below 2^31, such as 5, the hash equals the id; larger ids
                // are folded into an Int.
                val seed = conversation.conversationId.hashCode()
                ImageUrl(
                    placeHolder = userUtils.getDefaultConversationAvatar(
                        conversationId = seed.toLong(),
                        round = false,
                        isCompose = isCompose
                    ),
                    avatarId = seed
                )
            }
            // Test bots get only this fixed drawable, with no URL or avatar id set here.
            testBotDataSource.isTestBot(conversationId = conversation.conversationId) ->
                ImageUrl(
                    placeHolder = R.drawable.ic_testbot_wave_preview
                )
            // Group and broadcast build the same value; url stays null without an iconId, and
            // toInt keeps only the id's low 32 bits.
            conversation.isGroup -> {
                ImageUrl(
                    placeHolder = userUtils.getDefaultConversationAvatar(
                        conversationId = conversation.conversationId,
                        round = false,
                        isCompose = isCompose
                    ),
                    url = conversation.iconId?.let { restApi.iconUrlForImageID(it) },
                    avatarId = conversation.conversationId.toInt()
                )
            }
            conversation.isBroadcast -> {
                ImageUrl(
                    placeHolder = userUtils.getDefaultConversationAvatar(
                        conversationId = conversation.conversationId,
                        round = false,
                        isCompose = isCompose
                    ),
                    url = conversation.iconId?.let { restApi.iconUrlForImageID(it) },
                    avatarId = conversation.conversationId.toInt()
                )
            }
            else -> {
                // A null recipient or user id falls back to 0 for both the avatar lookup and
                // avatarId, while the recipient, possibly null, still goes to the URL builder.
                val recipientId = recipient?.userId?.toInt() ?: 0
                ImageUrl(
                    placeHolder = userUtils.getUserAvatarById(
                        id = recipientId,
                        round = false,
                        isCompose = isCompose
                    ),
                    url = userImageUrlBuilder.build(recipient),
                    avatarId = recipientId
                )
            }
        }
    }
}
