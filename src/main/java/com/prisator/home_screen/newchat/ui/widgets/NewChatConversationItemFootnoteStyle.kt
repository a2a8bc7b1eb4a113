/*
 * Gives a composable extension on DesignKitTypography that returns its footnote text style for
 * conversation item text.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

internal object NewChatConversationItemFootnoteStyle {
    val footnoteStyle: @Composable DesignKitTypography.() -> TextStyle = {
        footnote
    }
}
