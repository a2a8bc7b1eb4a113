/*
 * Animates a card between entering, stacked and exiting positions. A single Compose transition is
 * driven by the given CardPosition, and six float and Dp values are animated from it. For each
 * value, one lambda picks the resting value for a position and a spec lambda picks the timing from
 * the initial and target positions. Every value moves together whenever the caller passes a new
 * position, and the results are bundled for the caller to read.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/**
 * Call this on each recomposition with the card's current position; a new position starts all six
 * animations toward that position's values.
 */
@Composable
fun updateCardTransitionData(cardPosition: CardPosition): CardTransitionData =
    with(updateTransition(targetState = cardPosition, label = "card state")) {
        // The card tilts to -75 degrees while exiting and rests at 0 degrees in every other
        // position.
        val rotation = animateFloat(
            transitionSpec = {
                when {
                    targetState is CardPosition.Exiting -> tween(600, easing = FastOutSlowInEasing)
                    else -> tween(300)
                }
            },
            label = "rotation",
        ) { position -> if (position is CardPosition.Exiting) -75f else 0f }

        // Leaving slides the card 200 left over 600 ms, and any other change slides it back to 0
        // over the same 600 ms.
        val translationX = animateFloat(
            transitionSpec = {
                tween(600, easing = FastOutSlowInEasing)
            },
            label = "translationX",
        ) { position -> if (position is CardPosition.Exiting) -200f else 0f }

        val translationY = animateFloat(
            transitionSpec = {
                when {
                    // The Entering-to-InStack branch must come before the Exiting check, so a card
                    // settling into the stack gets its own 400 ms timing.
                    targetState is CardPosition.InStack && initialState is CardPosition.Entering -> {
                        tween(400)
                    }

                    targetState is CardPosition.Exiting -> {
                        tween(600)
                    }

                    else -> {
                        tween(300)
                    }
                }
            },
            label = "translationY",
        ) { position ->
            when (position) {
                is CardPosition.Entering -> 250f
                is CardPosition.Exiting -> -100f
                else -> 0f
            }
        }

        val alpha = animateFloat(
            transitionSpec = {
                when {
                    // The fade waits 200 ms, so an exiting card stays partly visible until 800 ms,
                    // after the 600 ms rotation and slide have ended.
                    targetState is CardPosition.Exiting -> {
                        tween(600, delayMillis = 200)
                    }

                    targetState is CardPosition.InStack && initialState is CardPosition.Entering -> {
                        tween(300)
                    }

                    else -> {
                        // Any other change jumps at once; for example, a move to Entering drops
                        // straight to 0.5 alpha.
                        snap()
                    }
                }
            },
            label = "alpha",
        ) { position ->
            when (position) {
                is CardPosition.Exiting -> 0f
                is CardPosition.Entering -> 0.5f
                else -> 1f
            }
        }

        // The inset grows with stack depth; for example, index 2 gives 2 × 20 = 40 dp.
        val horizontalPadding = animateDp(
            transitionSpec = {
                when {
                    targetState is CardPosition.InStack && initialState is CardPosition.Entering -> tween(400)
                    else -> tween(300)
                }
            },
            label = "horizontalPadding",
        ) { position ->
            when (position) {
                is CardPosition.InStack -> (position.index * 20).dp
                is CardPosition.Entering -> 60.dp
                is CardPosition.Exiting -> 0.dp
            }
        }

        // The drop grows by 16 dp per index, so index 2 sits 32 dp down.
        val verticalOffset = animateDp(
            transitionSpec = {
                when {
                    targetState is CardPosition.InStack && initialState is CardPosition.Entering -> tween(400)
                    // A reorder inside the stack bounces on a soft spring, while a card arriving
                    // from Entering takes the 400 ms tween matched above.
                    targetState is CardPosition.InStack -> spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessLow,
                    )

                    else -> tween(300)
                }
            },
            label = "verticalOffset",
        ) { position ->
            when (position) {
                is CardPosition.InStack -> (position.index * 16).dp
                is CardPosition.Entering -> 48.dp
                is CardPosition.Exiting -> 0.dp
            }
        }

        // The data is keyed on the Transition object, so it is rebuilt only when that object
        // changes; its fields hold live animated state, not snapshots.
        remember(this) {
            CardTransitionData(
                transition = this,
                rotation = rotation,
                translationX = translationX,
                translationY = translationY,
                alpha = alpha,
                horizontalPadding = horizontalPadding,
                verticalOffset = verticalOffset,
            )
        }
    }
