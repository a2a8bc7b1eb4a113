package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

// Cached lambda for preview -1417100188
internal val aiActivityCenterMessageItemMediaWithActionItemsPreview: @Composable () -> Unit = {
    AiActivityCenterMessageItem(
        message = AiActivityCenterMocks.sampleMessages[0],
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLight),
    )
}
