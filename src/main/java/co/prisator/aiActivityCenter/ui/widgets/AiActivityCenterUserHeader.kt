/*
 * Lays out one row: the avatar, then a weighted block with the name and time, then the optional
 * unread dot and the caller's actions. The time is formatted again at each composition. The two
 * layouts show the same two texts and differ only in their container.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.common.utils.formattedForDisplay
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.widgets.Avatar
import java.time.Instant
import java.time.ZoneId

/**
 * The sender's avatar, name and message time at the top of an activity centre item. The name and
 * time sit beside each other (HORIZONTAL) or one above the other (VERTICAL); an unread item gets a
 * blue dot, and [actions] go at the end of the row.
 */
@Composable
fun AiActivityCenterUserHeader(
    user: AvatarUser,
    timestamp: Instant,
    modifier: Modifier = Modifier,
    avatarSize: Dp = 28.dp,
    layout: UserHeaderLayout = UserHeaderLayout.HORIZONTAL,
    showUnreadDot: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // spacedBy(8.dp) applies between every child, the Spacer included. So with the dot shown, its
    // edge and the actions are 8 + 4 + 8 = 20 dp apart.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(user = user, size = avatarSize)
        // Formatted in the device's current time zone, so the same instant can read differently on
        // devices set to other zones.
        val time = timestamp.formattedForDisplay(ZoneId.systemDefault())
        when (layout) {
            // weight(1f) gives the text block all width left after the avatar, dot and actions,
            // which pushes the dot and actions to the row's end.
            UserHeaderLayout.HORIZONTAL -> Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name is cut to one line with an ellipsis, so a long name cannot wrap the
                // header. The time is limited to one line but sets no overflow.
                DesignKitText(
                    text = user.fullName,
                    style = { subHeadlineBold },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                DesignKitText(text = time, style = { footnote }, color = { secondaryText }, maxLines = 1)
            }

            // Same texts as the horizontal case, stacked with the name above the time.
            UserHeaderLayout.VERTICAL -> Column(modifier = Modifier.weight(1f)) {
                DesignKitText(
                    text = user.fullName,
                    style = { subHeadlineBold },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                DesignKitText(text = time, style = { footnote }, color = { secondaryText }, maxLines = 1)
            }
        }
        // The dot and its trailing Spacer appear together, so a read item loses both and the
        // actions move next to the text block.
        if (showUnreadDot) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(DesignKitColor.blue, CircleShape),
            )
            Spacer(Modifier.width(4.dp))
        }
        // Actions run in RowScope, so callers can apply row modifiers such as weight or align to
        // them.
        actions()
    }
}
