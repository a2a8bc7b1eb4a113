/*
 * Draws a conversation's avatar with optional layers on top: a dimmed overlay with a centred block
 * icon when the conversation is blocked, and a small corner badge when its icon is Sharecast.
 * Children of the Box paint in the order they are declared, so each later layer sits above the
 * avatar. Two previews render it at 64 by 84 dp, one for a pro user and one for a Sharecast item.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.reskin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.designsystem.avatar.conversationShape
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemIcon
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellPreview

@Composable
fun ConversationImageV2Reskin(conversationItem: ConversationItem, modifier: Modifier = Modifier) {
    // The overlay is clipped to this shape so its tint stays within that outline instead of
    // filling the Box's full rectangle.
    val shape = Shape.large
    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        // Drawn first so every later layer covers it; the Pro and Plus levels are passed as a list
        // alongside the avatar type.
        AvatarView(
            conversationItem.avatarType,
            listOf(
                UserSubscriptionLevel.Pro,
                UserSubscriptionLevel.Plus
            ),
            Modifier.conversationShape()
        )

        // Dimmed overlay with a block icon for blocked conversations
        if (conversationItem.isBlocked) {
            // matchParentSize sizes the overlay to the Box as measured by its other children, so
            // it covers the avatar without enlarging the Box; the 0.3 alpha keeps the avatar
            // visible underneath.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape)
                    .background(MPColor.black.copy(alpha = 0.3f)),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painterResource(R.drawable.ic_block),
                    contentDescription = "blocked user image",
                    Modifier
                        .align(Alignment.Center)
                        .size(48.dp)
                )
            }
        }

        // Any other icon value draws no badge here.
        if (conversationItem.icon == ConversationItemIcon.Sharecast) {
            // Declared after the block overlay, so the badge stays on top of it; the 2 dp padding
            // insets the 18 dp icon from the top-left corner.
            Image(
                painter = painterResource(conversationItem.icon.drawable),
                contentDescription = "Sharecast icon",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 2.dp, top = 2.dp)
                    .size(18.dp)
            )
        }
    }
}

@Composable
@Preview(name = "pro")
fun ConversationImageV2_Pro_Preview() {
    // The outer padding gives the preview a margin, while the explicit size fixes the avatar area
    // at 64 by 84 dp.
    Box(Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        ConversationImageV2Reskin(conversationItem = ConversationCellPreview.PRO_USER_CONVERSATION, modifier = Modifier.size(64.dp, 84.dp))
    }
}

@Composable
@Preview(name = "sharecast")
fun ConversationImageV2_Sharecast_Preview() {
    Box(Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        ConversationImageV2Reskin(conversationItem = ConversationCellPreview.SHARECAST_UNWATCHED_FOLLOWUP, modifier = Modifier.size(64.dp, 84.dp))
    }
}
