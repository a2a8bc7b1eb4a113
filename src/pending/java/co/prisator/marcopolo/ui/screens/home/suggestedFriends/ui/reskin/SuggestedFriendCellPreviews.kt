/*
 * Builds preview content for SuggestedFriendCell as top-level composable lambdas. Each lambda
 * creates one fixed SuggestedFriendItem and passes no-op wave and profile handlers, so the cell
 * renders without real data or navigation. Between them the lambdas cover both item variants, Wave
 * and Birthday, along with different online, last-seen and pending-send states. Because they are
 * plain values rather than annotated functions, they render only when invoked from a composable
 * context.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.designsystem.LightTheme
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem
import java.time.Instant

/**
 * A composable with a BoxScope receiver that emits nothing, usable wherever a BoxScope content
 * slot should stay blank.
 */
val avatarViewEmptyContent: @Composable BoxScope.() -> Unit = {}

/**
 * An offline Wave item whose lastOnline is 3600 seconds, or one hour, before Instant.now(). That
 * time is taken on each invocation, so the instant moves but always sits one hour back. No sends
 * are pending.
 */
val waveCellJane: @Composable () -> Unit = {
    SuggestedFriendCell(
        item = SuggestedFriendItem.Wave(
            user = AvatarUser(
                firstName = "Jane",
                lastName = "Doe",
                middleName = null,
                avatarUrl = "https://example.com/avatar2.jpg",
                subscriptionLevel = UserSubscriptionLevel.None,
            ),
            userId = 2L,
            displayName = "Jane Doe",
            imageUrl = ImageUrl(
                pictureKey = 0,
                url = "https://example.com/avatar2.jpg",
            ),
            isOnline = false,
            lastOnline = Instant.now().minusSeconds(3600),
            hasPendingSends = false,
        ),
        onWaveClick = {},
        onOpenProfileClick = {},
    )
}

/**
 * A Birthday item that is online and has no conversation. Unlike Wave, Birthday takes a shortName
 * and a hasConversation flag and has no lastOnline or hasPendingSends fields.
 */
val birthdayCellJohn: @Composable () -> Unit = {
    SuggestedFriendCell(
        item = SuggestedFriendItem.Birthday(
            user = AvatarUser(
                firstName = "John",
                lastName = "Smith",
                middleName = null,
                avatarUrl = "https://example.com/avatar.jpg",
                subscriptionLevel = UserSubscriptionLevel.None,
            ),
            userId = 1L,
            displayName = "John Smith",
            shortName = "John",
            imageUrl = ImageUrl(
                pictureKey = 0,
                url = "https://example.com/avatar.jpg",
            ),
            isOnline = true,
            hasConversation = false,
        ),
        onWaveClick = {},
        onOpenProfileClick = {},
    )
}

/**
 * A Wave item that is online with lastOnline null and pending sends set. It is the only cell here
 * given a modifier, a LightTheme.backgroundMedium background behind the cell.
 */
val waveCellBob: @Composable () -> Unit = {
    SuggestedFriendCell(
        item = SuggestedFriendItem.Wave(
            user = AvatarUser(
                firstName = "Bob",
                lastName = "Johnson",
                middleName = null,
                avatarUrl = "https://example.com/avatar3.jpg",
                subscriptionLevel = UserSubscriptionLevel.None,
            ),
            userId = 3L,
            displayName = "Bob Johnson",
            imageUrl = ImageUrl(
                pictureKey = 0,
                url = "https://example.com/avatar3.jpg",
            ),
            isOnline = true,
            lastOnline = null,
            hasPendingSends = true,
        ),
        onWaveClick = {},
        onOpenProfileClick = {},
        modifier = Modifier
            .background(LightTheme.backgroundMedium),
    )
}
