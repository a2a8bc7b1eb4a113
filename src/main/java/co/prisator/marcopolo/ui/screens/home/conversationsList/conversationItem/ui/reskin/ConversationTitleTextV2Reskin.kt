/*
 * Picks the title style from the read and blocked flags and renders the title as annotated text,
 * clipped to one line with an ellipsis.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.reskin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.annotatedString
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

/**
 * The conversation's title on one line, bold while the conversation is unread and not blocked.
 */
@Composable
fun ConversationTitleTextV2Reskin(conversation: ConversationItem) {
    // A blocked conversation is never bold. Unread and blocked gives callout, and only unread and
    // unblocked gives calloutBold.
    val textStyle = if (!conversation.isRead && !conversation.isBlocked) {
        DesignKitTheme.typography.calloutBold
    } else {
        DesignKitTheme.typography.callout
    }
    // The same style and colour go both into annotatedString and onto the Text, so the annotated
    // spans match the plain text around them.
    val color = DesignKitTheme.colorScheme.getPrimaryText()
    Text(
        text = conversation.title.annotatedString(LocalContext.current, textStyle, color),
        modifier = Modifier.fillMaxWidth(),
        style = textStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
