/*
 * Builds two composable lambdas that draw the catch-up tab at full size on the theme's light
 * background: one with a single broadcast recap item and one with an empty list. Both pass an
 * empty lambda as the callback, so any interaction with the tab does nothing.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationRecapItem
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

import java.time.Duration

/**
 * Each lambda is stored as a value on an object, so it is created once and the same instance is
 * reused on every access.
 */
internal object `ComposableSingletons$AiActivityCenterCatchUpTabKt` {
    /**
     * Builds one recap item from fixed sample text and a 45-second duration, then wraps it in a
     * content state with the broadcast conversation type.
     */
    internal val `lambda$723167749`: @Composable () -> Unit = {
        val messageXid: MessageXid = MessageXid("preview_1")
        val conversationRecapItems: List<AiActivityCenterConversationRecapItem> =
            listOf(
                AiActivityCenterConversationRecapItem(
                    messageXid,
                    "Mike",
                    Duration.ofSeconds(45),
                    "Discussed the Q4 roadmap and timeline adjustments",
                    null
                )
            )
        val broadcast: ConversationType = ConversationType.BROADCAST
        AiActivityCenterCatchUpTab(
            AiRecapCardState.Content(conversationRecapItems, false, broadcast),
            { },
            Modifier.fillMaxSize()
                .background(DesignKitTheme.colorScheme.backgroundLight)
        )
    }

    /**
     * Uses the same layout with no recap items, so the tab's handling of an empty content state
     * can be seen on its own.
     */
    internal val `lambda$-1674968297`: @Composable () -> Unit = {
        AiActivityCenterCatchUpTab(
            AiRecapCardState.Content(emptyList(), false, ConversationType.BROADCAST),
            { },
            Modifier.fillMaxSize()
                .background(DesignKitTheme.colorScheme.backgroundLight)
        )
    }
}
