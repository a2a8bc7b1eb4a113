/*
 * Composes a single AiRecapCard in its expanded Content state for a group conversation. The card
 * gets a fixed list of two recap items and sits in a Box filled with the design kit's light
 * background color, pinned to the top start corner. The onMessageXidClick lambda is empty, so
 * clicking an item has no effect here.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationRecapItem
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import java.time.Duration

/**
 * The object implements a composable function type, so the object itself can be invoked as
 * content. Being private, it is visible only inside this file.
 */
private object AiRecapCardGroupPreview : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // The two xids differ, and the durations of 45 and 62 seconds fall on either side of
            // one minute.
            val groupItems = listOf(
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("preview_msg_1"),
                    senderFirstName = "Mike",
                    duration = Duration.ofSeconds(45),
                    summary = "Shared updates on the Figma redesign and raised a few timeline concerns for the animation work.",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("preview_msg_2"),
                    senderFirstName = "Jonathan",
                    duration = Duration.ofSeconds(62),
                    summary = "Walked through the latest QA scenarios and flagged one edge case that might impact onboarding.",
                ),
            )
            // Setting isCollapsed to false together with GROUP selects the expanded group form of
            // the Content state.
            AiRecapCard(
                state = AiRecapCardState.Content(
                    items = groupItems,
                    isCollapsed = false,
                    conversationType = ConversationType.GROUP,
                ),
                onMessageXidClick = {},
            )
        }
    }
}
