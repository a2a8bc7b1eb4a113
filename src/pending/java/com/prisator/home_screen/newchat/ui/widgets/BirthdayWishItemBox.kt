/*
 * Shows one birthday prompt in the new-chat list as a conversation row for the third fake avatar
 * user, inside a box painted with the theme's medium background. The user's full name goes in the
 * name slot, and a first-name greeting with a blue composite badge fills the rest.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium

object BirthdayWishItemBox {

    @Composable
    operator fun invoke() {
        val friend = AvatarUser.fake(3)
        val friendName = friend.fullName
        val friendFirstName = friend.firstName
        val birthdayWishText = "Wish $friendFirstName a Happy Birthday! \uD83C\uDF82"
        val avatarType = AvatarType.User(friend)
        val compositeBadge = DesignKitColor.Blue

        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
            contentAlignment = Alignment.TopStart
        ) {
            // The greeting is passed as timestamp, so it appears where a time would, and clicks do
            // nothing.
            NewChatConversationItem(
                avatarType = avatarType,
                name = friendName,
                compositeBadgeColor = compositeBadge,
                timestamp = birthdayWishText,
                onClick = {}
            )
        }
    }
}
