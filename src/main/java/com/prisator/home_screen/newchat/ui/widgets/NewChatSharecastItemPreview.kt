package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium

/**
 * Preview of a Sharecast item on a medium background.
 */
internal val newChatSharecastItemPreview: @Composable () -> Unit =
    {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
            contentAlignment = Alignment.TopStart,
        ) { NewChatSharecastItem(title = "Vacation 2024", onTapped = {}, subscriberCount = 15) }
    }
