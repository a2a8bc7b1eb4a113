/*
 * Builds a fake Polo Waiting model with conversation id 0 and one unread item; the avatar uses the
 * given id and image URL, by default a URL containing the id.
 */
package co.prisator.utilityScreens.poloWaiting

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.video.domain.VideoThumbUrls

internal object FuxPoloWaitingMocks {
    fun fakePoloWaitingModel(id: Int, imageUrl: String? = "www.user$id.com/file.jpg", poloImageUrl: VideoThumbUrls? = null) =
        FuxPoloWaitingModel(
            cid = ConversationId(0L),
            unreadCount = 1,
            recipientAvatar = AvatarUser.fake(id, imageUrl),
            poloImageUrl = poloImageUrl
        )
}
