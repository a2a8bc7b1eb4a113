package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import co.prisator.designsystem.DesignKitTypography

/**
 * Footnote style selector, passed as textStyle to DesignKitText in NewChatLambda2.
 */
internal val NewChatLambda2Lambda1: @Composable (DesignKitTypography) -> TextStyle = { it.footnote }
