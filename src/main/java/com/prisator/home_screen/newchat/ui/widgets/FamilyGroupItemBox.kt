/*
 * Shows one group row of the new-chat list with a fixed title and a member count of 8, inside a
 * box painted with the theme's medium background and aligned to the top start. Taps do nothing.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium

object FamilyGroupItemBox {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
            contentAlignment = Alignment.TopStart
        ) {
            NewChatGroupItem(
                title = "Family Group",
                onTapped = {},
                memberCount = 8
            )
        }
    }
}
