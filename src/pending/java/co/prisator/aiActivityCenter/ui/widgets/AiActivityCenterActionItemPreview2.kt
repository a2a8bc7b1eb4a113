/*
 * Renders the same action item widget for a group already marked viewed, with a single task and no
 * label, so the viewed state and the one-item case can be compared with the unviewed previews.
 * Setup follows the same pattern: a top-start Box on the light background, a group built inline,
 * and empty callbacks.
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
private fun AiActivityCenterActionItemPreview2() {
    Box(
        modifier = Modifier
            .background(
                color = DesignKitTheme.colorScheme.getBackgroundLight(),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        val messageXId = MessageXid("preview_msg_2")
        // createdAt is 7200 seconds (two hours) before composition. Of these previews, only this
        // group sets isViewed to true. The single item's id pairs the xid with its task text.
        val viewedGroup = AiActivityCenterActionItemGroup(
            messageXid = messageXId,
            receivedFrom = AvatarUser.fake(1, "Sarah Johnson"),
            createdAt = Instant.now().minusSeconds(7200),
            actionItems = listOf(
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Update API documentation"),
                    task = "Update API documentation",
                    dueDate = null,
                ),
            ),
            isViewed = true,
            labelText = null,
        )

        // Both callbacks are empty, so the widget is shown with its display state only.
        AiActivityCenterActionItem(
            actionItemGroup = viewedGroup,
            { },
            { },
        )
    }
}
