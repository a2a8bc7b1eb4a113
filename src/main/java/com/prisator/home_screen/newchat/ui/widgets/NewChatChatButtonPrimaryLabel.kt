package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.text.DesignKitText

/**
 * Content of the chat button in footnote style with the primary text color.
 */
internal val newChatChatButtonPrimaryLabel: @Composable RowScope.() -> Unit =
    {
        DesignKitText(
            text = stringResource(com.prisator.home_screen.R.string.new_chat_button_chat),
            style = newChatChatButtonPrimaryLabelStyle,
            color = newChatChatButtonPrimaryLabelColor,
        )
    }
