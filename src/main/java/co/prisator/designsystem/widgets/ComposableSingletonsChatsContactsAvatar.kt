/*
 * Holds one composable lambda that lists ChatsContactsAvatar for the levels None, Registered, Plus
 * and Pro in a padded column. Unlike the initials form in the avatar types preview, each call here
 * takes a name and a subscription level.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel

internal val chatsContactsAvatarSubscriptionLevelsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(all = 12.dp)
            .width(100.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ChatsContactsAvatar(
            imageUrl = null,
            name = "A",
            userSubscriptionLevel = UserSubscriptionLevel.None
        )
        // Only the Registered row passes a non-null imageUrl; the others have none.
        ChatsContactsAvatar(
            imageUrl = "www.preview.com",
            name = "B",
            userSubscriptionLevel = UserSubscriptionLevel.Registered
        )
        ChatsContactsAvatar(
            imageUrl = null,
            name = "C",
            userSubscriptionLevel = UserSubscriptionLevel.Plus
        )
        ChatsContactsAvatar(
            imageUrl = null,
            name = "D",
            userSubscriptionLevel = UserSubscriptionLevel.Pro
        )
    }
}
