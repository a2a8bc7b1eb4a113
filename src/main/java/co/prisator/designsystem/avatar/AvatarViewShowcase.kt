/*
 * Renders a preview of AvatarView variants stacked in a padded column with 8dp gaps between rows.
 * The first two rows each build four user avatars from AvatarUser.fake and label each with its
 * subscription level name. The second of these also passes a subscription level list to
 * AvatarView. Later rows pair group and share cast avatars, with and without an image string, and
 * end with a single test bot avatar.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel

@Composable
internal fun AvatarViewShowcase() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // repeat(4) yields indices 0 through 3, so this row shows fake(0) to fake(3), each in
            // a centered column of avatar above label.
            repeat(4) { index ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val avatarType = AvatarType.User(AvatarUser.fake(index))
                    AvatarView(
                        avatarType,
                        Modifier.conversationShape()
                    )
                    // The label reads the level from the same AvatarType built above, so it always
                    // matches the avatar drawn in that cell.
                    Text(avatarType.avatarUser.subscriptionLevel.name)
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            repeat(4) { index ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The +15 offset gives indices 15 to 18, so this row uses different fake users
                    // from the first row; index 2 becomes fake(17).
                    val input = AvatarType.User(AvatarUser.fake(index + 15))
                    // Calls the AvatarView overload that also takes a list of subscription levels,
                    // here a list holding only Pro.
                    AvatarView(
                        input,
                        listOf(UserSubscriptionLevel.Pro),
                        Modifier.conversationShape()
                    )
                    Text(input.avatarUser.subscriptionLevel.name)
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The two group avatars differ only in name and in null versus a string for the second
            // argument, and both use favoritesShape instead of conversationShape.
            AvatarView(
                AvatarType.Group("Family", null),
                Modifier.favoritesShape()
            )
            AvatarView(
                AvatarType.Group(
                    "Work Team",
                    "www.user5.com/file.jpg"
                ),
                Modifier.favoritesShape()
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both share casts use the same title, so only the null versus string second argument
            // differs between them.
            AvatarView(
                AvatarType.ShareCast(
                    "Vacation 2024",
                    null
                ),
                Modifier.conversationShape()
            )
            AvatarView(
                AvatarType.ShareCast(
                    "Vacation 2024",
                    "www.user10.com/file.jpg"
                ),
                Modifier.conversationShape()
            )
        }

        // TestBot takes no arguments and sits directly in the outer column rather than in a Row.
        AvatarView(
            AvatarType.TestBot,
            Modifier.conversationShape()
        )
    }
}
