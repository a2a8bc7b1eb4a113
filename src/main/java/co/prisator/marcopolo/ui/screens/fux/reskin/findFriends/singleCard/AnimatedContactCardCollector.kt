/*
 * Adapts a flow of (current, target) card-position pairs into calls of onTransitionChanged,
 * tagging each pair with the single contact card this collector was built for.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import kotlinx.coroutines.flow.FlowCollector

internal class AnimatedContactCardCollector(
  private val onTransitionChanged: (
    card: ContactCard,
    currentPosition: CardPosition,
    targetPosition: CardPosition,
  ) -> Unit,
  private val contact: ContactCard,
) : FlowCollector<Pair<CardPosition, CardPosition>> {
  override suspend fun emit(transitionStates: Pair<CardPosition, CardPosition>) {
    val (currentState, targetState) = transitionStates
    onTransitionChanged(contact, currentState, targetState)
  }
}
