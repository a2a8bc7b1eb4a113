/*
 * Holds ready-made composable bodies, each wrapping one AiRecapCard in a Box that is painted with
 * the design kit's light background and aligned top-start, so the card can be shown in its
 * Loading, Error and Content states. Every body passes an empty lambda as the card's second
 * argument, so any callback through it does nothing. The bodies share no state and can be composed
 * in any order, since each builds its own inputs when it runs. Two bodies show Loading, two show
 * Error, and two show Content with the same pair of recaps.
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
 * Shared composable content for the [AiRecapCard] previews, each drawn on the light background.
 */
object AiRecapCardComposableSingletons {

    // Loading state
    internal val lambda2114292651: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Loading is passed as an object with no arguments, so this body needs no sample data.
            AiRecapCard(
                AiRecapCardState.Loading,
                {},
            )
        }
    }

    /**
     * Draws the same Loading card as the body above; the two are separate values, so editing one
     * leaves the other unchanged.
     */
    internal val lambda1729163726: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            AiRecapCard(
                AiRecapCardState.Loading,
                {},
            )
        }
    }

    /**
     * The Error state carries the message text "Error", the same text as the last body in this
     * object.
     */
    internal val lambda1287955014: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            AiRecapCard(
                AiRecapCardState.Error("Error"),
                {},
            )
        }
    }

    /**
     * Here the recap list is built before the Box rather than inside it; the card it produces
     * matches the next Content body.
     */
    internal val lambda1306644122: @Composable () -> Unit = {
        val conversationRecaps = listOf(
            AiActivityCenterConversationRecapItem(
                MessageXid("preview_msg_3"),
                "Mike",
                Duration.ofSeconds(45),
                "Shared updates on the Figma redesign and raised a few timeline concerns for the animation work.",
                null,
            ),
            AiActivityCenterConversationRecapItem(
                MessageXid("preview_msg_4"),
                "Jonathan",
                Duration.ofSeconds(62),
                "Walked through the latest QA scenarios and flagged one edge case that might impact onboarding.",
                null,
            ),
        )
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content takes the recap list, a Boolean set to true and the ONE_ON_ONE conversation
            // type, so this preview shows only that combination.
            AiRecapCard(
                AiRecapCardState.Content(
                    conversationRecaps,
                    true,
                    ConversationType.ONE_ON_ONE,
                ),
                {},
            )
        }
    }

    // Content state with two sample recaps
    internal val lambda1821360248: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Each item holds a message id, a display name, a duration (45 s and 62 s), a summary
            // text, and null for its last argument, so the card is never shown with that field
            // filled.
            val conversationRecaps = listOf(
                AiActivityCenterConversationRecapItem(
                    MessageXid("preview_msg_3"),
                    "Mike",
                    Duration.ofSeconds(45),
                    "Shared updates on the Figma redesign and raised a few timeline concerns for the animation work.",
                    null,
                ),
                AiActivityCenterConversationRecapItem(
                    MessageXid("preview_msg_4"),
                    "Jonathan",
                    Duration.ofSeconds(62),
                    "Walked through the latest QA scenarios and flagged one edge case that might impact onboarding.",
                    null,
                ),
            )
            // Uses the same arguments as the Content body above, so both previews should look
            // identical.
            AiRecapCard(
                AiRecapCardState.Content(
                    conversationRecaps,
                    true,
                    ConversationType.ONE_ON_ONE,
                ),
                {},
            )
        }
    }

    // Error state
    internal val lambda2000531615: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Uses the same Error text as the earlier Error body, so only one error message is
            // ever previewed.
            AiRecapCard(
                AiRecapCardState.Error("Error"),
                {},
            )
        }
    }
}
