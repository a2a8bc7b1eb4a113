/*
 * Holds a composable lambda that shows NewChatSectionHeader with a long fixed title and a true
 * flag, inside a Box painted with the light design-system background.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

internal val newChatSectionHeaderPreview: @Composable () -> Unit = {
  Box(modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight)) {
    NewChatSectionHeader(title = "This is the title of the section. What can be happening?", true)
  }
}
