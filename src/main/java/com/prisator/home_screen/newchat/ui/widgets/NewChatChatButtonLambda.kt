package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable
import co.prisator.designsystem.buttons.ExtraSmallButton
import co.prisator.designsystem.buttons.tertiaryButtonColors

/**
 * Preview of the chat button with tertiary colors.
 */
internal val NewChatChatButtonLambda: @Composable () -> Unit =
    {
        ExtraSmallButton(
            onClick = {},
            colors = tertiaryButtonColors(),
            content = newChatChatButtonLabel,
        )
    }
