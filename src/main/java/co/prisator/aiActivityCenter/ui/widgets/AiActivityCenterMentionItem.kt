/*
 * Renders one activity-center mention as a full-width row: a sender header with a timestamp, then
 * a card showing the mention's content. The composable holds no state of its own and reads
 * everything from the AiActivityCenterMention passed in. Taps go straight to the caller's onClick.
 * Two previews build fixed mentions, one unread and one read, so both read states can be seen
 * under DesignKitTheme.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.aiActivityCenter.domain.content
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import java.time.Instant

/**
 * Only the card receives onClick; the header is given no click handler, so taps on the sender line
 * are not reported to the caller.
 */
@Composable
fun AiActivityCenterMentionItem(
    mention: AiActivityCenterMention,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so fillMaxWidth and the 16dp horizontal and
    // 8dp vertical padding are added after whatever the caller supplies rather than replacing it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // The header takes the inverse flag (showUnreadDot), while the card below takes isRead
        // directly. Both derive from mention.isRead, so flip only that field to change the read
        // state.
        AiActivityCenterUserHeader(
            user = mention.sender,
            timestamp = mention.timestamp,
            modifier = Modifier.padding(bottom = 8.dp),
            showUnreadDot = !mention.isRead,
        )

        // Card is indented to line up with the text beside the sender's avatar
        GradientCard(
            text = mention.content(),
            isRead = mention.isRead,
            onClick = onClick,
            modifier = Modifier.padding(start = 56.dp, bottom = 8.dp),
        )
    }
}

/**
 * Unread case: isRead is false, so the header gets showUnreadDot = true.
 */
@DesignKitPreviews
@Composable
private fun Preview_AiActivityCenterMentionItem_Unread() {
    DesignKitTheme {
        AiActivityCenterMentionItem(
            mention = AiActivityCenterMention(
                mentionId = MentionId("mention-1", "you", ""),
                messageXid = MessageXid("mention-1"),
                sender = AvatarUser.fake(0),
                timestamp = Instant.parse("2025-01-15T14:35:00Z"),
                isRead = false,
                mentionText = "you",
                context = "@you Can you help me with this?",
            ),
            onClick = {},
        )
    }
}

/**
 * Read case: isRead is true, so the header gets showUnreadDot = false, and the card receives
 * isRead = true.
 */
@ThemePreviews
@Composable
private fun Preview_AiActivityCenterMentionItem_Read() {
    DesignKitTheme {
        AiActivityCenterMentionItem(
            mention = AiActivityCenterMention(
                mentionId = MentionId("mention-2", "you", ""),
                messageXid = MessageXid("mention-2"),
                sender = AvatarUser.fake(0),
                timestamp = Instant.parse("2025-01-08T10:15:00Z"),
                isRead = true,
                mentionText = "you",
                context = "Great work on the analysis!",
            ),
            onClick = {},
        )
    }
}
