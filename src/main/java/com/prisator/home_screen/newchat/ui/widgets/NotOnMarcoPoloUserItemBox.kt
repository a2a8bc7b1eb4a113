/*
 * Shows one new-chat user row for an unregistered person, using the second fake avatar user and a
 * fixed subtitle, inside a box painted with the theme's medium background.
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

object NotOnMarcoPoloUserItemBox {

    @Composable
    operator fun invoke() {
        val user = AvatarUser.fake(2)

        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
            contentAlignment = Alignment.TopStart
        ) {
            // Passing isRegistered = false selects the unregistered variant of the row, and the
            // empty onTapped lambda ignores taps.
            NewChatUserItem(
                user = user,
                onTapped = { },
                subtitle = "Not on Marco Polo",
                isRegistered = false
            )
        }
    }
}
