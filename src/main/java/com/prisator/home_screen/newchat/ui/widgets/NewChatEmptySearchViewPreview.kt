/*
 * Holds a composable lambda that lays out NewChatEmptySearchView at full width on the design
 * system's medium background, passing a click handler that ignores every action item tap.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundMedium

internal val newChatEmptySearchViewPreview: @Composable () -> Unit = {
  NewChatEmptySearchView(
    onActionItemClick = {},
    modifier = Modifier
      .fillMaxWidth()
      .background(DesignKitTheme.colorScheme.backgroundMedium)
  )
}
