/*
 * Pairs a card-position transition with the animated values it drives, each State exposed as a
 * plain property.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp

class CardTransitionData(
    val transition: Transition<CardPosition>,
    rotation: State<Float>,
    translationX: State<Float>,
    translationY: State<Float>,
    alpha: State<Float>,
    horizontalPadding: State<Dp>,
    verticalOffset: State<Dp>
) {
    /**
     * Delegated reads fetch the State's current value on each access, so readers track it during
     * composition.
     */
    val rotation: Float by rotation
    val translationX: Float by translationX
    val translationY: Float by translationY
    val alpha: Float by alpha
    val horizontalPadding: Dp by horizontalPadding
    val verticalOffset: Dp by verticalOffset
}
