/*
 * Picks the avatar placeholder drawable, remote icon URL and avatar id for a conversation tile.
 * The xid overload loads image info from the local DAO and hands it to the info overload, or
 * builds a hash-based placeholder when the row is missing. The info overload checks in order:
 * pending approval, test bot, group, then broadcast versus one-to-one, returning at the first
 * match. Broadcasts go through resolveShareCastImageUrl, while one-to-one chats and non-PRO
 * broadcast placeholders come from UserImageUrlResolver.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversationImage.data.ConversationImageDao
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.marcopolo.utils.UserUtils

class ConversationImageUrlResolver(
    private val userImageUrlResolver: UserImageUrlResolver,
    private val testBotDataSource: TestBotDataSource,
    private val userUtils: UserUtils,
    private val conversationImageDao: ConversationImageDao,
    private val restApi: RestApiIntf,
    private val conversationApproval: ConversationApproval,
) : LogProducer, ConversationImageUrlResolverIntf {
    override suspend fun resolve(
        conversationXid: String,
        isRounded: Boolean
    ): ImageUrl = conversationImageDao.getConversationImageInfo(conversationXid)?.let {
        resolve(it, isRounded)
    } ?: run {
        log.error("Trying to get an ImageUrl for a conversation not present on conversation table. Returning a placeholder...")
        // The xid's hashCode serves as the id, so the same missing conversation gets the same
        // default avatar on every call.
        val conversationId = conversationXid.hashCode().toLong()

        ImageUrl(
            placeHolder = userUtils.getDefaultConversationAvatar(conversationId, isRounded),
            avatarId = conversationId.toInt(),
        )
    }

    override suspend fun resolve(
        conversationInfo: ConversationImageUrlInfo,
        isRounded: Boolean,
        isCompose: Boolean,
    ): ImageUrl {
        // Approval is checked first, so a conversation awaiting approval never shows test-bot art,
        // a group icon or a user image.
        if (conversationApproval.needsApproval(conversationInfo)) {
            val conversationId = conversationInfo.conversationId.hashCode()
            return ImageUrl(
                placeHolder = userUtils.getDefaultConversationAvatar(conversationId.toLong(), isRounded, isCompose),
                avatarId = conversationId,
            )
        }

        if (testBotDataSource.isTestBot(conversationInfo.conversationId)) {
            return ImageUrl(
                placeHolder = R.drawable.ic_testbot_wave_preview,
                avatarId = TEST_BOT_CONVO_ID,
            )
        }

        // Groups keep the default avatar as placeholder and add a REST icon URL only when iconId
        // is set.
        if (conversationInfo.isGroup) {
            val conversationId = conversationInfo.conversationId
            return ImageUrl(
                placeHolder = userUtils.getDefaultConversationAvatar(
                    conversationId = conversationId,
                    round = isRounded,
                    isCompose = isCompose,
                ),
                url = conversationInfo.iconId?.let { restApi.iconUrlForImageID(it) },
                avatarId = conversationId.toInt(),
            )
        }

        // Everything left is either a broadcast or a one-to-one chat whose image comes from the
        // other user.
        return if (conversationInfo.isBroadcast) {
            resolveShareCastImageUrl(conversationInfo, isRounded, isCompose)
        } else {
            userImageUrlResolver.resolveImageUrl(conversationInfo, isRounded, isCompose)
        }
    }

    /**
     * PRO broadcasts get a fixed tile; others take their placeholder from the user resolver, and
     * prefer the conversation icon URL over the user's URL when iconId exists.
     */
    override suspend fun resolveShareCastImageUrl(
        conversationInfo: ConversationImageUrlInfo,
        isRounded: Boolean,
        isCompose: Boolean,
    ): ImageUrl =
        if (conversationInfo.broadcastSpecialType == BroadcastSpecialType.PRO) {
            ImageUrl(
                placeHolder = R.drawable.pro_sharecast_chat_tile,
                avatarId = PRO_SHARECAST_CONVO_ID,
            )
        } else {
            val placeHolderImageUrl = userImageUrlResolver.resolveImageUrl(conversationInfo, isRounded, isCompose)
            // A null iconId falls back to the user image URL, which may itself be null.
            val conversationImageUrl = conversationInfo.iconId?.let {
                restApi.iconUrlForImageID(it)
            } ?: placeHolderImageUrl.url

            ImageUrl(
                placeHolder = placeHolderImageUrl.placeHolder,
                url = conversationImageUrl,
            )
        }

    companion object {
        /**
         * Fixed avatar ids, so these special tiles do not derive an id from the conversation.
         */
        private const val TEST_BOT_CONVO_ID = 12
        private const val PRO_SHARECAST_CONVO_ID = 12
    }
}
