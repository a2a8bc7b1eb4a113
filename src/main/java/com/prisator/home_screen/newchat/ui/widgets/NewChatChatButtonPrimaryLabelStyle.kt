package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

/**
 * Footnote style selector, passed as textStyle to DesignKitText in newChatChatButtonPrimaryLabel.
 */
internal val newChatChatButtonPrimaryLabelStyle: @Composable (DesignKitTypography) -> TextStyle = { it.footnote }
