/*
 * Holds one user entry for the new-chat lists; unless the caller sets them, last-seen time is null
 * and registration is false.
 */
package com.prisator.home_screen.newchat.domain

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import java.time.Instant

data class NewChatUser(
    val userId: UserId,
    val avatarUser: AvatarUser,
    val lastSeenAt: Instant? = null,
    val isRegistered: Boolean = false,
)
