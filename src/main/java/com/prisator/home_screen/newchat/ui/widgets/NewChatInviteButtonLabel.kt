package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.DesignKitText

/**
 * Content of the invite button.
 */
internal val newChatInviteButtonLabel: @Composable RowScope.() -> Unit =
    { DesignKitText(stringResource(com.prisator.home_screen.R.string.new_chat_button_invite), style = { footnote }, color = { getPrimaryText() }) }
