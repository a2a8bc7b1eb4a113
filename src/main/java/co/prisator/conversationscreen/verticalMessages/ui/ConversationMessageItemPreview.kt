/*
 * Renders the second sample message from the preview data on the dark theme background, with a
 * no-op reply handler, so the sample list needs at least two entries.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DarkTheme

internal val conversationMessageItemPreview: @Composable () -> Unit = {
    val message = ConversationPreviewData.sampleMessages[1]
    ConversationMessageItem(
        message = message,
        modifier = Modifier
            .background(DarkTheme.backgroundDark),
        onReplyClick = { }
    )
}
