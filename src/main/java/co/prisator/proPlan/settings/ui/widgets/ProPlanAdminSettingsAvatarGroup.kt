/*
 * Renders a row of overlapping contact avatars above a caption on a pro plan admin settings
 * screen. The single composable caps how many avatars are drawn. It can add two circular tiles to
 * the same stack: an invite-members icon when the list holds at most one user, and a "+N" counter
 * when it holds more users than the cap. The caption below shows a member-count string or an
 * admin-only string. A preview function renders the component for empty, one, three, five and six
 * users.
 */
package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.ContactsAvatar
import co.prisator.proPlan.R

/**
 * Avatars are placed by start padding inside one Box rather than a Row, so every child starts at
 * the Box origin and later children paint over earlier ones. The Box is as wide as its widest
 * child, which is its padding plus avatarSize. With the defaults each step is 48dp, so five
 * avatars span 4 × 48 + 64 = 256dp.
 */
@Composable
fun ProPlanAdminSettingsAvatarGroup(
    avatars: List<AvatarUser>,
    modifier: Modifier = Modifier,
    maxAvatars: Int = 5,
    avatarSize: Dp = 64.dp,
    overlap: Dp = 16.dp
) {

    // Horizontal step between avatars so that neighbours overlap by [overlap]
    val adjustSize: Dp = avatarSize - overlap

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
        ) {

            // Only the first maxAvatars users are drawn. Avatar i is shifted by i steps, and its
            // white 2dp circular border separates it from the neighbour it overlaps.
            avatars.take(maxAvatars).forEachIndexed { i, user ->
                Box(
                    modifier = Modifier
                        .padding(start = adjustSize * i)
                        .border(2.dp, DesignKitColor.white, Shape.circleShape)
                ){
                    ContactsAvatar(user.imageUrl, user.fullName, DpSize(avatarSize, avatarSize))
                }
            }

            // Covers both the empty list and the single-user case. The invite tile takes the next
            // free slot: index 0 when there are no avatars, and index 1 beside a lone avatar.
            if (avatars.count() <= 1) {
                Box(
                    modifier = Modifier
                        .padding(start = adjustSize * avatars.count())
                        .background(DesignKitColor.blueLight, Shape.circleShape)
                        .border(2.dp, DesignKitColor.white, Shape.circleShape)
                        .size(avatarSize),
                    contentAlignment = Alignment.Center
                ) {
                    val drawable = R.drawable.ic_invite_members
                    Image(
                        painter = painterResource(id = drawable),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primaryText)
                    )
                }
            }

            // Fires only when take dropped users, so a list of exactly maxAvatars shows no
            // counter.
            if (avatars.count() > maxAvatars) {
                // Placed at the last shown slot, maxAvatars - 1, and declared after the avatars.
                // It therefore paints over the final visible avatar instead of extending the row.
                Box(
                    modifier = Modifier
                        .padding(start = adjustSize * (maxAvatars - 1))
                        .background(DesignKitColor.blueLight, Shape.circleShape)
                        .border(2.dp, DesignKitColor.white, Shape.circleShape)
                        .size(avatarSize),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatar hidden under this tile is added back into the count. For six
                    // users and the default cap of five, 6 - 5 + 1 gives "+2", matching four
                    // visible faces plus two.
                    val extra = avatars.count() - maxAvatars + 1
                    DesignKitText(text = "+$extra", style = { headline2 }, color = { secondary })
                }
            }
        }

        Spacer(modifier = Modifier.height(21.dp.scaledForScreenSize()))

        // Uses the full list size, not the capped one, so six users read as six members. Zero and
        // one users both get the admin-only text.
        val messageText = if (avatars.count() > 1) {
            stringResource(
                R.string.pro_settings_avatar_group_member_count,
                avatars.count()
            )
        } else {
            stringResource(id = R.string.pro_settings_avatar_group_only_admin)
        }

        // The caption scales its headline style with screen size, like the spacer above it.
        DesignKitText(
            text = messageText,
            style = { headline2.scaledForScreenSize() },
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Stacks the component in a Column inside DesignKitTheme so each branch is visible: the invite
 * tile alone, one avatar plus the invite tile, plain overlap, exactly the cap, and the counter
 * case.
 */
@Preview
@Composable
fun AdminSettingsAvatarGroup_Preview() {

    val avatar1 = AvatarUser(
        firstName = "Johnny",
        lastName = null,
        phoneNumber = null,
        imageUrl = "dw",
        subscriptionLevel = UserSubscriptionLevel.None,
    )
    val avatar2 = AvatarUser(
        firstName = "Johnny",
        lastName = null,
        phoneNumber = null,
        imageUrl = "",
        subscriptionLevel = UserSubscriptionLevel.None,
    )

    val avatar3 = AvatarUser(
        firstName = "Johnny",
        lastName = null,
        phoneNumber = null,
        imageUrl = "",
        subscriptionLevel = UserSubscriptionLevel.None,
    )

    val avatar4 = AvatarUser(
        firstName = "Johnny",
        lastName = null,
        phoneNumber = null,
        imageUrl = "",
        subscriptionLevel = UserSubscriptionLevel.None,
    )

    val avatar5 = AvatarUser(
        firstName = "Johnny",
        lastName = null,
        phoneNumber = null,
        imageUrl = "",
        subscriptionLevel = UserSubscriptionLevel.None,
    )

    val avatar6 = AvatarUser(
        firstName = "Johnny",
        lastName = null,
        phoneNumber = null,
        imageUrl = "",
        subscriptionLevel = UserSubscriptionLevel.None,
    )

    DesignKitTheme {
        Column {
            ProPlanAdminSettingsAvatarGroup(avatars = emptyList())
            ProPlanAdminSettingsAvatarGroup(avatars = listOf(avatar1))
            ProPlanAdminSettingsAvatarGroup(avatars = listOf(avatar1, avatar2, avatar3))
            ProPlanAdminSettingsAvatarGroup(avatars = listOf(avatar1, avatar2, avatar3, avatar4, avatar5))
            ProPlanAdminSettingsAvatarGroup(
                avatars = listOf(
                    avatar1,
                    avatar2,
                    avatar3,
                    avatar4,
                    avatar5,
                    avatar6
                )
            )
        }
    }
}
