package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import java.time.Instant

/**
 * Equatable entity holding the properties of an interaction cell.
 */
data class BroadcastInteractionViewEntity(
    val stableId: Long,
    val user: User?,
    val message: String,
    val subtitle: String?,
    val broadcastInteraction: BroadcastInteraction?,
    val emojis: String? = null,
    val video: VideoResponse? = null,
    val showVideo: Boolean = false,
    val badgeVideoResponse: Boolean = false,
    val timestamp: Instant? = null,
    val accountNurturingMessage: AccountNurturePrivateMessage? = null,
    val userPlaceholderId: Int? = null,
    val thumbnailPlaceholderId: Int? = null
)
