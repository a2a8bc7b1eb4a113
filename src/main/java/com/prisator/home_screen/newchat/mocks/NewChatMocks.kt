package com.prisator.home_screen.newchat.mocks

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import com.prisator.home_screen.newchat.domain.NewChatUser
import java.time.Instant

object NewChatMocks {
    /**
     * Even ids get a lastSeenAt time and odd ids get null. Each call reads the clock again, so
     * times differ between calls.
     */
    fun mockUser(id: Int, isRegistered: Boolean = false): NewChatUser =
        NewChatUser(
            userId = UserId(id.toLong()),
            avatarUser = AvatarUser.fake(id),
            lastSeenAt = if (id % 2 == 0) Instant.now() else null,
            isRegistered = isRegistered,
        )
}
