package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

// Cached lambda for preview -228704711
internal val aiActivityCenterMessageItemLongTranscriptPreview: @Composable () -> Unit = {
    AiActivityCenterMessageItem(
        message = AiActivityCenterMocks.sampleMessages[1],
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLight),
    )
}
