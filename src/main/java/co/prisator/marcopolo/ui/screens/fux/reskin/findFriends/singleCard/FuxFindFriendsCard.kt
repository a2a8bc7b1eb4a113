/*
 * Draws a stack of contact cards that animate between positions, each with Skip and Connect
 * buttons. AnimatedCardStack keeps one StackedCardStateManager, feeds it new contact lists and
 * top-card actions, and renders its visibleCards list keyed by card id. Each AnimatedContactCard
 * takes padding, offset, rotation, alpha and translation from updateCardTransitionData. It reports
 * every change in its transition's current or target position back to the manager through
 * onTransitionChanged. Skip clicks go to the manager by card id, while Connect clicks go straight
 * to the caller.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.widgets.SmallContactsAvatar
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardViewModel.CardAnimationAction
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Animated stack of contact cards.
 *
 * Cards are animated away when their skip button is clicked or when [action] asks for the top
 * card to be animated away.
 *
 * @param contacts List of contacts to display in the stack
 * @param action Current action to perform on the top card
 * @param onExitAnimationFinished Callback when a card finishes its exit animation
 * @param onConnectClick Callback when a card's connect button is clicked
 */
@Composable
fun AnimatedCardStack(
  contacts: List<ContactCard>,
  action: CardAnimationAction?,
  onExitAnimationFinished: (ContactCard) -> Unit,
  onConnectClick: (ContactCard) -> Unit,
  modifier: Modifier = Modifier,
) {
  val currentOnExitAnimationFinished by rememberUpdatedState(onExitAnimationFinished)
  val coroutineScope = rememberCoroutineScope()

  // remember builds the manager only on first composition, so its constructor sees only the first
  // contacts list. Later lists reach it through updateAllContacts below.
  val cardStateManager = remember {
    StackedCardStateManager(
      contacts = contacts,
      scope = coroutineScope,
      onExitAnimationFinished = currentOnExitAnimationFinished,
    )
  }

  // Restarts whenever contacts changes by equality, cancelling any unfinished previous run before
  // pushing the new list.
  LaunchedEffect(contacts) {
    cardStateManager.updateAllContacts(contacts)
  }

  // Keyed on action, so the same non-null action arriving twice in a row does not animate a second
  // card. A null action does nothing.
  LaunchedEffect(action) {
    when (action) {
      CardAnimationAction.AnimateTopCardAway -> cardStateManager.animateTopCardAway()
      null -> {
        // no-op
      }
    }
  }

  // Collects only while the lifecycle is at least STARTED.
  val visibleCards by cardStateManager.visibleCards.collectAsStateWithLifecycle()

  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.Center,
  ) {
    // key ties each card's composition, including its transition and LaunchedEffect, to the card
    // id. Reordering the list then moves cards instead of restarting their animations.
    visibleCards.forEach { cardState ->
      key(cardState.id) {
        AnimatedContactCard(
          contact = cardState.contactCard,
          cardPosition = cardState.cardPosition,
          onSkipClick = { cardStateManager.animateCardAway(cardState.id) },
          onConnectClick = { onConnectClick(cardState.contactCard) },
          onTransitionChanged = cardStateManager::onTransitionChanged,
        )
      }
    }
  }
}

@Composable
private fun AnimatedContactCard(
  contact: ContactCard,
  cardPosition: CardPosition,
  onSkipClick: () -> Unit,
  onConnectClick: () -> Unit,
  onTransitionChanged: (
    card: ContactCard,
    currentPosition: CardPosition,
    targetPosition: CardPosition,
  ) -> Unit,
  modifier: Modifier = Modifier,
) {
  val transitionData = updateCardTransitionData(cardPosition)

  // Keyed on Unit, so this runs once per card composition and keeps the contact and callback from
  // that first composition. distinctUntilChanged drops repeated pairs, so the manager hears about
  // each position change only once.
  LaunchedEffect(Unit) {
    snapshotFlow { transitionData.transition.currentState to transitionData.transition.targetState }
      .distinctUntilChanged()
      .collect(
        AnimatedContactCardCollector(
          onTransitionChanged = onTransitionChanged,
          contact = contact,
        ),
      )
  }

  // Exiting cards draw above everything and entering cards at 5. Stack cards get 10 minus index,
  // e.g. index 0 gives 10 and index 2 gives 8. From index 5 on, stack cards tie with or fall below
  // an entering card.
  val animatedZIndex = when (cardPosition) {
    is CardPosition.Entering -> 5f
    is CardPosition.InStack -> (10 - cardPosition.index).toFloat()
    is CardPosition.Exiting -> 100f
  }

  // Padding and offset come from the transition data, and the graphics layer then adds rotation,
  // alpha and translation. Only the InStack card at index 0 gets no extra modifier; every other
  // position gets a disabled clickable.
  Card(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = transitionData.horizontalPadding)
      .offset { IntOffset(x = 0, y = transitionData.verticalOffset.roundToPx()) }
      .border(
        width = 1.dp,
        color = DesignKitColor.stackedCardBorder,
        shape = Shape.large,
      )
      .graphicsLayer {
        rotationZ = transitionData.rotation
        alpha = transitionData.alpha
        translationY = transitionData.translationY
        translationX = transitionData.translationX
        // Pivot at the top-left corner, so rotation swings the card around that corner rather than
        // its center.
        transformOrigin = TransformOrigin(pivotFractionX = 0f, pivotFractionY = 0f)
      }
      .then(
        other = when (cardPosition) {
          is CardPosition.InStack if cardPosition.index == 0 -> Modifier
          else -> Modifier.clickable(enabled = false, onClick = {})
        },
      )
      .zIndex(animatedZIndex),
    shape = RoundedCornerShape(16.dp),
    colors = CardDefaults.cardColors(
      containerColor = DesignKitTheme.colorScheme.backgroundLight,
    ),
  ) {
    // The overlay is declared after the content, so it draws over it.
    Box(contentAlignment = Alignment.TopStart) {
      CardContent(
        contact = contact,
        onSkipClick = onSkipClick,
        onConnectClick = onConnectClick,
      )

      // Only stack cards below the top one (index above 0) are dimmed; the top, entering and
      // exiting cards show no overlay.
      when (cardPosition) {
        is CardPosition.InStack if cardPosition.index > 0 -> {
          CardOverlay(index = cardPosition.index)
        }
        else -> {}
      }
    }
  }
}

@Composable
private fun CardContent(
  contact: ContactCard,
  onSkipClick: () -> Unit,
  onConnectClick: () -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(24.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    // The avatar gets a fixed 112dp size, independent of the card width.
    SmallContactsAvatar(
      imageUrl = contact.avatarUrl,
      name = contact.name,
      modifier = Modifier.size(112.dp),
    )

    Text(
      text = contact.name,
      style = DesignKitTheme.typography.headline1,
      color = DesignKitTheme.colorScheme.primaryText,
      textAlign = TextAlign.Center,
    )

    // Both buttons take weight 1f, so they split the row's width equally after the 12dp gap.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalAlignment = Alignment.Top,
    ) {
      MediumButton(
        onClick = onSkipClick,
        colors = tertiaryButtonColors(),
        modifier = Modifier.weight(1f),
        content = ComposableSingletonsFuxFindFriendsCardKt.skipButtonLabel,
      )

      MediumButton(
        onClick = onConnectClick,
        modifier = Modifier.weight(1f),
        content = ComposableSingletonsFuxFindFriendsCardKt.connectButtonLabel,
      )
    }
  }
}

@Composable
private fun BoxScope.CardOverlay(
  index: Int,
  modifier: Modifier = Modifier,
) {
  // Deeper cards get a darker tint: index 1 gets 10% black and index 2 gets 20%. Any other index,
  // e.g. 3, gets a fully transparent overlay.
  val alpha = when (index) {
    1 -> 0.1f
    2 -> 0.2f
    else -> 0f
  }

  // matchParentSize sizes the overlay to the Box after its content is measured, so the overlay
  // covers the card content without enlarging the Box.
  Box(
    modifier = modifier
      .matchParentSize()
      .background(Color.Black.copy(alpha = alpha)),
  )
}
