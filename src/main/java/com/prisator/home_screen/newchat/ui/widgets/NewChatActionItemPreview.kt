/*
 * Preview content that draws a single action item inside a Box on the medium background, aligned
 * to the top start.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundMedium

internal object NewChatActionItemPreview {
    /**
     * Shows the new group action item on a medium background.
     */
    val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundMedium),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only NEW_GROUP is shown here, and the empty onClick means taps do nothing; other
            // types appear in the all-types preview.
            NewChatActionItem(
                type = ActionItemType.NEW_GROUP,
                onClick = {},
            )
        }
    }
}
