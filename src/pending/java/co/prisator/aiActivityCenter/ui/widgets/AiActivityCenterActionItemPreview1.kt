/*
 * Renders the action item widget for an unviewed group that holds two tasks with no due dates, on
 * the light background, so the unviewed state with a short list can be seen. The group is built
 * inside a top-start Box and passed to the AiActivityCenterActionItem composable with empty
 * callbacks, so interacting with it does nothing.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight
import java.time.Instant

@PreviewPrisaTorThemeFullScaleZoomedIn
@Composable
private fun AiActivityCenterActionItemPreview1() {
    Box(
        modifier = Modifier
            .background(
                color = DesignKitTheme.colorScheme.getBackgroundLight(),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same xid is used for the group and for every item id below, which ties each item to
        // the group's message.
        val messageXId = MessageXid("preview_msg_1")
        // createdAt is worked out at composition time as 3600 seconds (one hour) before now, so
        // any time derived from it moves with the clock rather than staying fixed.
        val singleItemGroup = AiActivityCenterActionItemGroup(
            messageXid = messageXId,
            receivedFrom = AvatarUser.fake(0, "Mike Smith"),
            createdAt = Instant.now().minusSeconds(3600),
            actionItems = listOf(
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Review Q4 budget projections"),
                    task = "Review Q4 budget projections",
                    dueDate = null,
                ),
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Schedule meeting with design team for next sprint"),
                    task = "Schedule meeting with design team for next sprint",
                    dueDate = null,
                ),
            ),
            isViewed = false,
            labelText = null,
        )

        // The two trailing lambdas are passed by position as no-ops.
        AiActivityCenterActionItem(
            actionItemGroup = singleItemGroup,
            { },
            { },
        )
    }
}
