/*
 * Picks the design system's blue out of DesignKitTheme's current color scheme for use inside
 * composables.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBlue

@Composable
internal fun getColor(): Color = getBlue(DesignKitTheme.colorScheme)
