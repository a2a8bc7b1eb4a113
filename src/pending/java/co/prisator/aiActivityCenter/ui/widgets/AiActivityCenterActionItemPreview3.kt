/*
 * Renders the action item widget for an unviewed group with four tasks, the longest list in these
 * previews, so the layout with several longer task lines can be seen. Like the others, it wraps
 * the widget in a top-start Box on the light background and passes empty callbacks, so only the
 * display is exercised and interactions have no effect.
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
private fun AiActivityCenterActionItemPreview3() {
    Box(
        modifier = Modifier
            .background(
                color = DesignKitTheme.colorScheme.getBackgroundLight(),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each item id below pairs this xid with that item's own task text, so changing a task's
        // wording also changes what goes into its id.
        val messageXId = MessageXid("preview_msg_3")
        // createdAt is only 300 seconds (five minutes) before composition, the most recent of the
        // three previews. It is recomputed on every composition. Every due date is null and no
        // label is set, so only the task text and the unviewed flag vary here.
        val multiItemGroup = AiActivityCenterActionItemGroup(
            messageXid = messageXId,
            receivedFrom = AvatarUser.fake(2, "Alex Chen"),
            createdAt = Instant.now().minusSeconds(300),
            actionItems = listOf(
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Review security audit findings"),
                    task = "Review security audit findings",
                    dueDate = null,
                ),
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Update password policies in documentation"),
                    task = "Update password policies in documentation",
                    dueDate = null,
                ),
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Schedule training session for new security protocols"),
                    task = "Schedule training session for new security protocols",
                    dueDate = null,
                ),
                AiActivityCenterActionItem(
                    id = MessageActionItemId(messageXId, "Send updated compliance report to legal team"),
                    task = "Send updated compliance report to legal team",
                    dueDate = null,
                ),
            ),
            isViewed = false,
            labelText = null,
        )

        // The two no-op lambdas fill the widget's callback parameters by position.
        AiActivityCenterActionItem(
            actionItemGroup = multiItemGroup,
            { },
            { },
        )
    }
}
