/*
 * Preview content that draws one NewChatActionItem for every ActionItemType, stacked top to bottom
 * over the design kit's medium background, each with a click handler that does nothing.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundMedium

internal object NewChatActionItemAllTypesPreview {
    /**
     * Shows every action item type in a column on a medium background.
     */
    val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundMedium),
            contentAlignment = Alignment.TopStart,
        ) {
            // Top arrangement and start alignment keep the items packed at the top-left, matching
            // the Box alignment.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Enum entries come in declaration order, so a new ActionItemType constant shows
                // up as a new row here automatically.
                ActionItemType.entries.forEach { type ->
                    NewChatActionItem(
                        type = type,
                        onClick = {},
                    )
                }
            }
        }
    }
}
