/*
 * Shows one registered user row of the new-chat list, built from fake avatar data with a fixed
 * activity subtitle, inside a box painted with the theme's medium background. Calling the object
 * like a function composes it.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium

object ActiveUserItemBox {

    @Composable
    operator fun invoke() {
        val activeUser = AvatarUser.fake(1)

        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
            contentAlignment = Alignment.TopStart
        ) {
            // The empty onTapped lambda makes taps do nothing.
            NewChatUserItem(
                user = activeUser,
                onTapped = { },
                subtitle = "Active 2 hours ago",
                isRegistered = true
            )
        }
    }
}
