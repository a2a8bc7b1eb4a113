package co.prisator.aiActivityCenter.ui.max.widgets

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.designsystem.colorScheme

/**
 * Preview function for MaxAiActivityCenterMessageItem component.
 */
@Preview(showBackground = true)
@Composable
private fun MaxAiActivityCenterMessageItemPreview() {
    // Index 0 throws if the mock list is empty, so the preview needs at least one sample message.
    val sampleMessage = AiActivityCenterMocks.sampleMessages[0]

    // The callbacks are no-ops, so taps do nothing in the preview.
    MaxAiActivityCenterMessageItem(
        item = sampleMessage,
        onStartChatClick = { },
        onOverflowMenuClick = { },
        onTitleClick = { },
        onWatchedButtonClick = { },
        onVideoClick = { },
        modifier = Modifier.background(colorScheme.backgroundMedium)
    )
}
