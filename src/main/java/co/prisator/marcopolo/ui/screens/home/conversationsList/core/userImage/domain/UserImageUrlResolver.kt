/*
 * Builds ImageUrl values holding a remote URL, a user id and a placeholder avatar. resolveImageUrl
 * first asks the DAO for another participant of the conversation, using the current user's id, and
 * then hands that participant's info to resolve. resolve picks the URL and the placeholder for a
 * single user.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.conversationImage.data.ConversationImageDao
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.hbmx.mp.RestApiIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.utils.UserUtils
import co.prisator.marcopolo.utils.getCurrentUser

@Deprecated("With compose, this class does more than needed. Use UserImageUrlBuilder instead.", ReplaceWith("UserImageUrlBuilder"))
class UserImageUrlResolver(
    private val userUtils: UserUtils,
    private val conversationImageDao: ConversationImageDao,
    private val userManager: UserManagerIntf,
    private val restApi: RestApiIntf
) : LogProducer {
    suspend fun resolveImageUrl(conversationInfo: ConversationImageUrlInfo, isRounded: Boolean, isCompose: Boolean = false): ImageUrl {
        // If there is no current user, a null id is passed to the DAO query.
        val nonCurrentUserInNaircabInfo = conversationImageDao.getNonCurrentUserImageInfoInConversation(
            userManager.getCurrentUser()?.id?.toLong(),
            conversationId = conversationInfo.conversationId
        )
        return if (nonCurrentUserInNaircabInfo != null) {
            resolve(nonCurrentUserInNaircabInfo, isRounded, isCompose)
        } else {
            // No other participant found: fall back to the default avatar
            ImageUrl(url = null, avatarId = 0, placeHolder = userUtils.getUserAvatarById(0, isRounded, isCompose))
        }
    }

    fun resolve(userImageInfo: UserImageUrlInfo, isRounded: Boolean, isCompose: Boolean = false): ImageUrl {
        val userId = userImageInfo.userId.toInt()
        val avatarId = userUtils.getUserAvatarById(userId, isRounded, isCompose)
        // A non-null iconId takes priority: when both iconId and photoURI are set, the REST icon
        // URL is used. The result is null only when both are null.
        val url = userImageInfo.iconId?.let { restApi.iconUrlForImageID(it) } ?: userImageInfo.photoURI
        // The avatarId field receives the user id, while placeHolder receives the value returned
        // by getUserAvatarById.
        return ImageUrl(url = url, avatarId = userId, placeHolder = avatarId)
    }
}
