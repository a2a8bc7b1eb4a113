/*
 * Holds two fixed composable lambdas that each draw one AiActivityCenterMentionItem on the light
 * background inside a top-start Box: one for an unread mention and one for a read mention. Each
 * lambda builds its sample AiActivityCenterMention inside the Box content and passes it straight
 * to the item with an empty onMarkAsRead callback. Since sentAt comes from Instant.now(), the
 * mention's age is measured from when the lambda runs.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Keeping the lambdas as vals of one object means each lambda instance is made once and reused on
 * every call.
 */
object `ComposableSingletons$AiActivityCenterMentionItemKt` {
    /**
     * Unread case: isRead is false and viewedAt is null.
     */
    internal val `lambda$-1419087426`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // The mention is not remembered, so it is rebuilt on every recomposition and sentAt
            // moves forward with the clock, always 15 minutes before that run.
            val mention = AiActivityCenterMention(
                id = MentionId(1),
                conversationXid = MessageXid("msg_unread_123"),
                avatarUser = AvatarUser(
                    firstName = "Sarah",
                    lastName = "Johnson",
                    contactAvatarId = null,
                    userAvatarId = null,
                    subscriptionLevel = UserSubscriptionLevel.Plus,
                ),
                sentAt = Instant.now().minus(15, ChronoUnit.MINUTES),
                mentionedUserName = "Ian",
                messageText = "Hey Ian, can you check out the latest designs? I think we need your input on the color scheme before we proceed.",
                isRead = false,
                viewedAt = null,
            )
            // onMarkAsRead does nothing, so the mention stays unread here.
            AiActivityCenterMentionItem(
                mention = mention,
                onMarkAsRead = {},
            )
        }
    }

    /**
     * Read case: isRead is true while viewedAt stays null.
     */
    internal val `lambda$2024767287`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Here the sender's first name and mentionedUserName are both "Mike", unlike the
            // unread case, where Sarah mentions Ian.
            val mention = AiActivityCenterMention(
                id = MentionId(2),
                conversationXid = MessageXid("msg_read_456"),
                avatarUser = AvatarUser(
                    firstName = "Mike",
                    lastName = "Chen",
                    contactAvatarId = null,
                    userAvatarId = null,
                    subscriptionLevel = UserSubscriptionLevel.Pro,
                ),
                sentAt = Instant.now().minus(3, ChronoUnit.HOURS),
                mentionedUserName = "Mike",
                messageText = "Thanks Mike for the quick feedback! I've updated the prototype based on your suggestions.",
                isRead = true,
                viewedAt = null,
            )
            // The callback is again a no-op; only the mention data differs from the unread case.
            AiActivityCenterMentionItem(
                mention = mention,
                onMarkAsRead = {},
            )
        }
    }
}
