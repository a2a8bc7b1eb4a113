/*
 * Draws a badge by its variant. A text badge is a circular or pill-shaped background sized around
 * white footnote text. The private-message indicator is a fixed-size dot.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge

/**
 * Draws a conversation's badge: a pill with the badge text, or a dot for a private message. An
 * empty text draws nothing. backgroundColor replaces the text's own colour when given.
 */
@Composable
fun ConversationBadgeComposable(
    badge: ConversationBadge,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
) {
    // The when has no else branch, so a new ConversationBadge variant must be given a branch here.
    when (badge) {
        is ConversationBadge.Text -> {
            // Returning from the composable emits nothing, so the modifier passed in is not
            // applied to any layout either.
            if (badge.text.text.isEmpty()) return
            // The 20 dp minimum turns a single character into a circle. Longer text widens the box
            // past 20 dp with 6 dp padding on each side, giving a pill.
            Box(
                modifier = modifier
                    .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
                    .background(backgroundColor ?: colorResource(badge.text.color), CircleShape)
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = badge.text.text,
                    color = DesignKitColor.white,
                    style = DesignKitTheme.typography.footnote,
                )
            }
        }

        // A fixed 12 dp dot that shows no text, red unless backgroundColor is given.
        ConversationBadge.PrivateMessageIndicator -> Box(
            modifier = modifier
                .size(12.dp)
                .background(backgroundColor ?: DesignKitColor.red, CircleShape),
        )
    }
}
