/*
 * Renders one group of action items from a single sender as a card: a header row with the sender,
 * the time, an unread dot and a share button, then one tappable box per action item, set in under
 * the header. The group's isRead flag drives both the header dot and every box's background, so
 * read state is shown per group, not per item. Taps go up through two callbacks: the share button
 * reports only that it was pressed, while each box reports its own item. Previews build sample
 * groups through one shared factory and frame them on the light background.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.tertiaryButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.themes.AiActivityCenterTheme
import java.time.Instant

/**
 * Holds no state of its own, so its read or unread look changes only when the caller passes an
 * updated group.
 */
@Composable
internal fun AiActivityCenterActionItem(
    actionItemGroup: AiActivityCenterActionItemGroup,
    onActionItemClick: (AiActivityCenterActionItem) -> Unit,
    onGroupShare: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // showUnreadDot is the negation of isRead, so an unread group shows the dot and a read
        // group does not.
        AiActivityCenterUserHeader(
            user = actionItemGroup.sender,
            timestamp = actionItemGroup.timestamp,
            modifier = Modifier.padding(bottom = 8.dp),
            showUnreadDot = !actionItemGroup.isRead
        ) {
            // Show share button on header row combining all entities
            Box(
                modifier = Modifier.size(24.dp).clip(Shape.circleShape).clickable { onGroupShare() },
                contentAlignment = Alignment.Center,
            ) {
                // The 16dp icon sits centered in the 24dp circular tap area, leaving 4dp on each
                // side; the circle clip also keeps the press feedback round.
                Icon(
                    painter = painterResource(id = R.drawable.ic_share_ios),
                    contentDescription = stringResource(id = R.string.share),
                    tint = DesignKitTheme.colorScheme.secondaryText,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
        // Items render in list order; an empty list leaves only the header. Each box is indented
        // 40dp from the column's start and spaced 8dp below the previous one.
        for (actionItem in actionItemGroup.actionItems) {
            ActionItemBox(
                actionItem = actionItem,
                read = actionItemGroup.isRead,
                onClick = { onActionItemClick(actionItem) },
                modifier = Modifier.padding(start = 40.dp, bottom = 8.dp)
            )
        }
    }
}


@Composable
fun ActionItemBox(
    actionItem: AiActivityCenterActionItem,
    read: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: clip comes before background so the fill gets the 12dp rounded
    // corners, clickable follows so the press feedback is clipped too, and padding comes last so
    // the 12dp inset lies inside the tappable area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (read) {
                    // Read items get the flat tertiaryButton color, while unread ones get the
                    // theme's gradient brush.
                    Modifier.background(
                        color = DesignKitTheme.colorScheme.tertiaryButton
                    )
                } else {
                    Modifier.background(
                        brush = AiActivityCenterTheme.unreadBackgroundGradient()
                    )
                },
            )
            .clickable {
                onClick()
            }
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width left after the 8dp spacer and the 16dp chevron,
            // so long text wraps instead of pushing the chevron out of the row.
            DesignKitText(
                text = actionItem.text,
                modifier = Modifier.weight(1f),
                style = { subHeadline },
                color = { primaryText }
            )

            Spacer(modifier = Modifier.width(8.dp))

            // A null description leaves the chevron unannounced; the box's own click carries the
            // action.
            Icon(
                painter = painterResource(id = co.prisator.designsystem.R.drawable.ic_disclosure_indicator_16),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = DesignKitTheme.colorScheme.secondaryText
            )
        }
    }
}

/**
 * Each preview wraps the same sample factory in the theme and the preview frame, varying only read
 * state or item count.
 */
@ThemePreviews
@Composable
private fun Preview_ActionItemCard_Unread() {
    DesignKitTheme {
        PreviewBox {
            AiActivityCenterActionItem(
                actionItemGroup = actionItemGroupForPreviews(read = false),
                onActionItemClick = {},
                onGroupShare = {}
            )
        }
    }
}

@ThemePreviews
@Composable
private fun Preview_ActionItemCard_Read() {
    DesignKitTheme {
        PreviewBox {
            AiActivityCenterActionItem(
                actionItemGroup = actionItemGroupForPreviews(read = true),
                onActionItemClick = {},
                onGroupShare = {}
            )
        }
    }
}

/**
 * read is left at its default of false, so this shows four unread boxes.
 */
@ThemePreviews
@Composable
private fun Preview_ActionItemCard_Multiple() {
    DesignKitTheme {
        PreviewBox {
            AiActivityCenterActionItem(
                actionItemGroup = actionItemGroupForPreviews(moreItems = true),
                onActionItemClick = {},
                onGroupShare = {}
            )
        }
    }
}

/**
 * Preview frame: the item on the theme's light background with a little padding around it.
 */
@Composable
private fun PreviewBox(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLight)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/**
 * A sample group from one sender, with two action items or, with [moreItems], four.
 */
private fun actionItemGroupForPreviews(
    read: Boolean = false,
    moreItems: Boolean = false,
): AiActivityCenterActionItemGroup {
    // All items share this one MessageXid, and each id pairs it with the item's text, so ids stay
    // distinct only while the texts differ.
    val messageXid = MessageXid("preview_msg")
    val texts = listOf(
        "Review Q4 budget projections",
        "Schedule meeting with design team for next sprint",
    ) + if (moreItems) {
        listOf("Update password policies in documentation", "Send updated compliance report to legal team")
    } else {
        emptyList()
    }
    // The timestamp is 3600 seconds, one hour, before the moment the preview renders, so the shown
    // time depends on when it is drawn.
    return AiActivityCenterActionItemGroup(
        messageXid = messageXid,
        sender = AvatarUser.fake(0, "Mike", "Smith"),
        timestamp = Instant.now().minusSeconds(3600),
        actionItems = texts.map { AiActivityCenterActionItem(MessageActionItemId(messageXid, it), it) },
        isRead = read,
    )
}
