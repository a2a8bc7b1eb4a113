/*
 * Gives a composable ColorScheme extension that returns the design kit's white, whatever colors
 * the receiver scheme holds.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitColor

internal object NewChatConversationItemWhiteColor {
    val light: @Composable ColorScheme.() -> Color = {
        DesignKitColor.white
    }
}
