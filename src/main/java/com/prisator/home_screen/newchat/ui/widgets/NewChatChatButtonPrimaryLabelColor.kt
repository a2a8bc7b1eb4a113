package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.getPrimaryText

/**
 * Primary text color selector; newChatInviteButtonLabel makes the same choice inline.
 */
internal val newChatChatButtonPrimaryLabelColor: @Composable (ColorScheme) -> Color = { it.getPrimaryText() }
