/*
 * Groups messages under an optional title; colour defaults to the dark theme's secondary text, and
 * the divider line is off.
 */
package co.prisator.conversationscreen.verticalMessages.domain

import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.common.UIText

data class MessageSection(
    val title: UIText?,
    val messages: List<ConversationMessage>,
    val color: Color = DarkTheme.secondaryText,
    val showDividerLine: Boolean = false,
)
