/*
 * Draws a recap card whose frame, header and body all depend on a four-case state: loading,
 * content, empty or error. AiRecapCard first works out an "unwatched" flag from the state. That
 * flag picks between the gradient border and the faint border, and decides whether the header icon
 * keeps its own colors. The card then hands off to one private body composable per case. Content
 * rows pass each item's messageXid to the caller's click callback. The card keeps no state of its
 * own apart from its scroll position and, while loading, an endlessly repeating pulse animation.
 * The preview functions render every case inside DesignKitTheme, including a six-item list.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationRecapItem
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.common.utils.formatToTime
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.backgroundLegacy
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.tertiaryButton
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.themes.AiActivityCenterTheme
import java.time.Duration

/**
 * Stateless entry point: the caller owns the state and the click callback, and the card recomposes
 * whenever a new state is passed in; modifier is applied first, before the card's own scroll,
 * padding, border and background.
 */
@Composable
fun AiRecapCard(
    state: AiRecapCardState,
    onRecapItemClicked: (MessageXid) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading counts as unwatched, so a pending recap already gets the vibrant gradient border and
    // the untinted icon, while Empty and Error fall back to the muted style; this when has no else
    // branch, so it compiles only while these four cases cover every state, and any new state must
    // be added here and in the body switch below.
    val isUnwatched =
        when (state) {
            is AiRecapCardState.Loading -> true
            is AiRecapCardState.Content -> !state.isWatched
            is AiRecapCardState.Empty,
            is AiRecapCardState.Error -> false
        }
    // For unwatched state, the header icon keeps its own colors
    // For watched state, it is tinted with colorScheme.primaryText
    val headerText = if (isUnwatched) null else DesignKitTheme.colorScheme.primaryText

    // Order in this chain matters: the first 16dp padding sits outside the border, so the frame is
    // inset from the card's bounds; border, clip and background follow verticalScroll, so they
    // belong to the scrolled content and move with it; clip comes after border, so the background
    // is cut to Shape.large while the border stroke is drawn outside that clip; the last 16dp
    // padding is the inner gap between frame and content.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .then(
                    if (isUnwatched) {
                        // Border on its own layer
                        Modifier.border(
                            width = 1.dp,
                            brush = AiActivityCenterTheme.vibrantBorderGradient(),
                            shape = Shape.large,
                        )
                    } else {
                        // Watched content, Empty and Error get a plain stroke of tertiaryButton at
                        // 20% opacity instead of the gradient brush.
                        Modifier.border(
                            width = 1.dp,
                            color = DesignKitTheme.colorScheme.tertiaryButton.copy(alpha = 0.2f),
                            shape = Shape.large,
                        )
                    },
                ).clip(Shape.large)
                .background(DesignKitTheme.colorScheme.backgroundLegacy)
                .padding(16.dp),
    ) {
        // Only a Content state with isWatched true passes true here, so Loading, Empty and Error
        // all show the recap_header title; for example Error gives isUnwatched false, so the icon
        // is tinted with primaryText, yet the title is still recap_header, not last_recap.
        AiRecapHeader(
            headerTextColor = headerText,
            isWatched = state is AiRecapCardState.Content && state.isWatched,
        )
        Column {
            // This 24dp gap separates the header from the body and is present in every one of the
            // four cases.
            Spacer(modifier = Modifier.height(24.dp))
            // Each case swaps only the body under the shared header, so the border and header stay
            // the same when the state moves from Loading to Content.
            when (state) {
                is AiRecapCardState.Loading -> {
                    AiRecapLoadingContent()
                }

                is AiRecapCardState.Content -> {
                    AiRecapContentDisplay(
                        summaries = state.summaries,
                        isWatched = state.isWatched,
                        type = state.conversationType,
                        onRecapItemClicked = onRecapItemClicked,
                    )
                }

                is AiRecapCardState.Empty -> AiRecapEmptyContent()

                is AiRecapCardState.Error -> AiRecapErrorContent()
            }
        }
    }
}

/**
 * Renders one tappable block per summary, in list order, spaced 16dp apart; an empty summaries
 * list produces no blocks, leaving only the header and spacer above it.
 */
@Composable
private fun AiRecapContentDisplay(
    summaries: List<AiActivityCenterConversationRecapItem>,
    isWatched: Boolean,
    type: ConversationType,
    onRecapItemClicked: (MessageXid) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        summaries.forEach { item ->
            val backGroundColor = if (isWatched) DesignKitTheme.colorScheme.tertiaryButton else Color(0xFFFFB5D1)
            val textColor = DesignKitTheme.colorScheme.secondaryText
            // Clip comes before background, so both the flat color and the gradient fill the 12dp
            // rounded corners; clickable follows clip, so the press ripple is rounded too; padding
            // comes after clickable, so the whole block, padding included, is the touch target and
            // sends this item's messageXid.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .then(
                            if (isWatched) {
                                // Watched items sit on the flat tertiaryButton color.
                                Modifier.background(DesignKitTheme.colorScheme.tertiaryButton)
                            } else {
                                // Unwatched items use the theme's unread gradient instead of a
                                // solid fill.
                                Modifier.background(AiActivityCenterTheme.unreadBackgroundGradient())
                            },
                        ).clickable { onRecapItemClicked(item.messageXid) }
                        .padding(12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column {
                    // Meta row: the optional sender name, then the duration, 8dp apart and
                    // vertically centred.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The sender name is shown only when the conversation is not one-on-one;
                        // in the GROUP previews each row shows the name followed by the formatted
                        // duration.
                        if (!type.isOneOnOne) {
                            DesignKitText(text = item.senderFirstName)
                        }
                        // The duration Duration is turned into display text by formatToTime from
                        // the common utils.
                        DesignKitText(
                            text = item.videoDuration.formatToTime(),
                        )
                    }
                    // 4dp separates the meta row from the summary text below it.
                    Spacer(Modifier.height(4.dp))
                    DesignKitText(
                        text = item.summary,
                    )
                }
            }
        }
    }
}

/**
 * Empty body: a centred 48dp search icon and the empty-recap string, with 40dp vertical padding
 * like the loading and error bodies; contentDescription null marks the icon as decorative, so
 * accessibility services skip it and read only the text.
 */
@Composable
private fun AiRecapEmptyContent() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = DesignKitTheme.colorScheme.secondaryText,
        )
        Spacer(modifier = Modifier.height(16.dp))
        DesignKitText(
            text = stringResource(co.prisator.aiActivityCenter.R.string.ai_activity_center_recap_empty),
        )
    }
}

/**
 * Error body: same layout as the empty body but with the module's ic_error icon; it takes no
 * parameters, so the text shown is always the fixed error string resource, whatever the Error
 * state holds.
 */
@Composable
private fun AiRecapErrorContent() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(co.prisator.aiActivityCenter.R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = DesignKitTheme.colorScheme.secondaryText,
        )
        Spacer(modifier = Modifier.height(16.dp))
        DesignKitText(
            text = stringResource(co.prisator.aiActivityCenter.R.string.ai_activity_center_recap_error),
        )
    }
}

/**
 * Header row: a null headerTextColor leaves the lightning icon in its own colors, and a non-null
 * one tints it; the title string depends only on isWatched.
 */
@Composable
private fun AiRecapHeader(
    headerTextColor: Color?,
    isWatched: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Image is used rather than Icon because Image with a null colorFilter draws the
            // painter's original colors, while Icon would apply a default content-color tint even
            // when none is given.
            Image(
                painter = painterResource(co.prisator.aiActivityCenter.R.drawable.ic_lightning),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter =
                    if (headerTextColor != null) {
                        ColorFilter.tint(
                            color = headerTextColor,
                        )
                    } else {
                        null
                    },
            )

            // Watched content shows the last_recap string, and every other state shows the general
            // recap header string.
            DesignKitText(
                text =
                    stringResource(
                        if (isWatched) {
                            co.prisator.aiActivityCenter.R.string.ai_activity_center_tab_count_last_recap
                        } else {
                            co.prisator.aiActivityCenter.R.string.ai_activity_center_recap_header
                        },
                    ),
            )
        }
    }
}

/**
 * Loading body: a pulsing coffee emoji above the loading string; the animation runs only while
 * this composable is in composition, so it stops as soon as the state leaves Loading.
 */
@Composable
private fun AiRecapLoadingContent() {
    val infiniteTransition = rememberInfiniteTransition(label = "coffee_animation")
    // Scale runs from 1.0 to 1.15 over 1200ms and, with Reverse, back again over another 1200ms,
    // so one full pulse takes 2400ms; FastOutSlowInEasing slows the motion at each end.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1.0f,
        targetValue = 1.15f,
        animationSpec =
            infiniteRepeatable(
                animation =
                    tween(
                        durationMillis = 1200,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing,
                    ),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "coffeePulse",
    )

    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier.scale changes only how the glyph is drawn and leaves its measured size alone,
        // so the pulse does not push the spacer or the text below.
        DesignKitText(
            text = "☕",
            modifier = Modifier.scale(scale),
        )
        Spacer(modifier = Modifier.height(16.dp))
        DesignKitText(
            text = stringResource(co.prisator.aiActivityCenter.R.string.ai_activity_center_recap_loading),
        )
    }
}

/**
 * Shows the loading state: gradient border, untinted icon and the pulsing emoji.
 */
@ThemePreviews
@Composable
@Suppress("PreviewNaming")
private fun Preview_AiRecapCard_Loading() {
    DesignKitTheme {
        AiRecapCard(
            state = AiRecapCardState.Loading,
            onRecapItemClicked = {},
        )
    }
}

/**
 * Unwatched GROUP content with two items; the unread gradient blocks and the visible sender names
 * can be checked here.
 */
@ThemePreviews
@Composable
@Suppress("PreviewNaming")
private fun Preview_AiRecapCard_Content() {
    DesignKitTheme {
        // This preview mixes a 31_000 and a 10_000L duration to show two different formatted times
        // side by side. GROUP makes the sender names visible.
        AiRecapCard(
            state =
                AiRecapCardState.Content(
                    summaries =
                        listOf(
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("1"),
                                videoDuration = Duration.ofMillis(31_000),
                                senderFirstName = "Sam",
                                summary = "Short summary",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("2"),
                                videoDuration = Duration.ofMillis(10_000L),
                                senderFirstName = "Sam",
                                summary = "Other summary",
                            ),
                        ),
                    isWatched = false,
                    conversationType = ConversationType.GROUP,
                ),
            onRecapItemClicked = {},
        )
    }
}

@ThemePreviews
@Composable
@Suppress("PreviewNaming")
private fun Preview_AiRecapCard_ContentWatched() {
    // Same two items as the unwatched preview but with isWatched true, which switches to the muted
    // border, the tinted icon, the last_recap title and flat block backgrounds.
    DesignKitTheme {
        AiRecapCard(
            state =
                AiRecapCardState.Content(
                    summaries =
                        listOf(
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("1"),
                                videoDuration = Duration.ofMillis(31_000),
                                senderFirstName = "Sam",
                                summary = "Short summary",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("2"),
                                videoDuration = Duration.ofMillis(10_000L),
                                senderFirstName = "Sam",
                                summary = "Other summary.",
                            ),
                        ),
                    isWatched = true,
                    conversationType = ConversationType.GROUP,
                ),
            onRecapItemClicked = {},
        )
    }
}

@ThemePreviews
@Composable
@Suppress("PreviewNaming")
private fun Preview_AiRecapCard_Empty() {
    // Empty state: muted border, recap_header title and the search icon body.
    DesignKitTheme {
        AiRecapCard(
            state = AiRecapCardState.Empty,
            onRecapItemClicked = {},
        )
    }
}

@ThemePreviews
@Composable
@Suppress("PreviewNaming")
private fun Preview_AiRecapCard_Error() {
    // The "Error" argument is not shown by the card, since the error body always displays its
    // fixed string resource.
    DesignKitTheme {
        AiRecapCard(
            state = AiRecapCardState.Error("Error"),
            onRecapItemClicked = {},
        )
    }
}

@ThemePreviews
@Composable
@Suppress("PreviewNaming")
private fun Preview_AiRecapCard_ManyItems() {
    // Six unwatched GROUP items with names and summaries of different lengths, for checking text
    // wrapping, row spacing and vertical scrolling once the list grows taller than the space
    // available.
    DesignKitTheme {
        AiRecapCard(
            state =
                AiRecapCardState.Content(
                    summaries =
                        listOf(
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("1"),
                                videoDuration = Duration.ofMillis(31_000),
                                senderFirstName = "Sam",
                                summary = "Short summary.",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("2"),
                                videoDuration = Duration.ofMillis(10_000L),
                                senderFirstName = "Sam long",
                                summary = "This is a much longer summary with more text to demonstrate the expand/collapse functionality.",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("3"),
                                videoDuration = Duration.ofMillis(31_000),
                                senderFirstName = "Robin",
                                summary = "Short",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("4"),
                                videoDuration = Duration.ofMillis(15_000L),
                                senderFirstName = "Jordan",
                                summary = "This is a much longer summary.",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("5"),
                                videoDuration = Duration.ofMillis(31_000),
                                senderFirstName = "Casey",
                                summary = "Short summary.",
                            ),
                            AiActivityCenterConversationRecapItem(
                                messageXid = MessageXid("6"),
                                videoDuration = Duration.ofMillis(10_000L),
                                senderFirstName = "Taylor",
                                summary = "This is a much longer summary with more text to demonstrate the expand/collapse functionality.",
                            ),
                        ),
                    isWatched = false,
                    conversationType = ConversationType.GROUP,
                ),
            onRecapItemClicked = {},
        )
    }
}
