package com.prisator.home_screen.newchat.ui.widgets

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser

/**
 * Sample values for the new chat row previews.
 */
internal object C4cPreviewData {
    private val user = AvatarUser.fake(1)

    val avatarUser: AvatarType = AvatarType.User(user)
    val sampleUserName: String = user.fullName
}
