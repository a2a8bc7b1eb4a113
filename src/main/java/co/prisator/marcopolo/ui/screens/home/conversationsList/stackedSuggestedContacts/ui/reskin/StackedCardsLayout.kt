package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.Shape
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity

/**
 * Manages the overlapping stacked card layout.
 *
 * Visual structure:
 * - Card 1 (front): Full contact card, z-index 2
 * - Card 2 (middle): Outlined placeholder, z-index 1 — only if > 1 card
 * - Card 3 (bottom): Filled placeholder, z-index 0 — only if > 2 cards
 *
 * Behavior:
 * - Skipping or inviting the front card reports the dismissal and flips a copy of that card away
 *   in an overlay; further dismissals are ignored until the flip finishes.
 */
@Composable
internal fun StackedCardsLayout(
    cards: List<SuggestedContactViewEntity>,
    onCardDismissed: (SuggestedContactViewEntity, DismissAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the first three cards are drawn. An empty list draws no stacked cards, and any flip
    // overlay in progress still finishes.
    val visibleCards = cards.take(3)

    // While this is non-null, skip and invite taps are ignored. The flip effect resets it to null
    // after 500 ms.
    var flippingCard by remember { mutableStateOf<SuggestedContactViewEntity?>(null) }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // ## Stacked cards — negative spacing creates the overlap effect
        // z-index keeps the front card above the placeholders rendered after it
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(-56.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // ## Front card — full contact card (z-index 2)
            if (visibleCards.isNotEmpty()) {
                val frontCard = visibleCards[0]
                StackedContactCard(
                    contact = frontCard,
                    onSkipClick = {
                        if (flippingCard == null) {
                            // This is set before reporting the dismissal, so any further skip or
                            // invite reaching the guard during or after the callback is ignored.
                            flippingCard = frontCard
                            onCardDismissed(frontCard, DismissAction.SKIP)
                        }
                    },
                    onInviteClick = {
                        if (flippingCard == null) {
                            flippingCard = frontCard
                            onCardDismissed(frontCard, DismissAction.INVITE)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(2f),
                )
            }

            // ## Middle placeholder — outlined card, 64dp (z-index 1)
            if (visibleCards.size > 1) {
                // With -56dp spacing, this 64dp box overlaps the card above by 56dp, leaving 8dp
                // visible below it. The 8dp horizontal inset makes it narrower than the front
                // card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .padding(horizontal = 8.dp)
                        .border(1.dp, DesignKitColor.stackedCardBorder, Shape.large)
                        .background(DesignKitColor.stackedCardMiddleBg, Shape.large)
                        .zIndex(1f),
                )
            }

            // ## Bottom placeholder — filled card, 64dp (z-index 0)
            if (visibleCards.size > 2) {
                // The 16dp inset makes this box narrower than the middle one. It also shows 8dp
                // below the middle box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .height(64.dp)
                        .border(1.dp, DesignKitColor.stackedCardBorder, Shape.large)
                        .background(
                            DesignKitColor.stackedCardBottomBg,
                            Shape.large,
                        )
                        .zIndex(0f),
                )
            }
        }

        // ## Flipping card overlay — floats above the stacked column
        flippingCard?.let { card ->
            val progress = remember { Animatable(0f) }

            // Each flip gets a fresh Animatable starting at 0. The overlay leaves composition when
            // flippingCard returns to null, and a new card can only be set after that.
            LaunchedEffect(card) {
                progress.animateTo(1f, tween(500))
                // Clearing this removes the overlay and re-enables dismissals.
                flippingCard = null
            }

            // The actions are no-ops so the departing copy cannot report a second dismissal.
            StackedContactCard(
                contact = card,
                onSkipClick = {},
                onInviteClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(10f)
                    .graphicsLayer {
                        // Rotate backwards (counterclockwise) with slight arc
                        rotationZ = -75f * progress.value
                        // Translation is in pixels. Halfway through (progress 0.5), the card is
                        // rotated -37.5°, shifted -100 px and 150 px, and at alpha 0.5.
                        translationX = -200f * progress.value
                        translationY = 300f * progress.value
                        alpha = 1f - progress.value
                    },
            )
        }
    }
}
