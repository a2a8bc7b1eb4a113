package co.prisator.marcopolo.ui.screens.broadcast.request

import co.prisator.marcopolo.models.User

/**
 * ViewEntity for broadcast requests
 */
data class BroadcastRequestViewEntity(
    val stableId: Long,
    val userName: String,
    val user: User,
    val subtitle: String
)
