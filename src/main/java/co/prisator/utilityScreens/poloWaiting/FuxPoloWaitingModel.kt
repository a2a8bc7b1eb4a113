package co.prisator.utilityScreens.poloWaiting

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.video.domain.VideoThumbUrls

/**
 * The Polo Waiting screen model.
 */
public data class FuxPoloWaitingModel internal constructor(
    val cid: ConversationId,
    val unreadCount: Int,
    val recipientAvatar: AvatarUser,
    val poloImageUrl: VideoThumbUrls?
)
