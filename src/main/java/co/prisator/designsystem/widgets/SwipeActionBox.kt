/*
 * Shows a content slot over an action slot at the right edge and lets the user drag the content
 * left to reveal the action. The action's measured width sets the open anchor. An optional
 * external state animates the drag state to a target, and each settled value is reported through
 * onSwipe.
 */
package co.prisator.designsystem.widgets

import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeActionBox(
  content: @Composable BoxScope.() -> Unit,
  action: @Composable BoxScope.() -> Unit,
  modifier: Modifier = Modifier,
  onSwipe: (SwipeState) -> Unit = { },
  state: SwipeState? = null,
  scope: CoroutineScope = rememberCoroutineScope(),
) {
  // Velocity threshold in pixels: a fling faster than 100dp per second settles at the next anchor
  // whatever the distance.
  val swipeThreshold = LocalDensity.current.run { 100.dp.toPx() }
  val decay = rememberSplineBasedDecay<Float>()

  // Created once without keys, so the threshold and decay captured at first composition are kept.
  val dragState = remember {
    // Settles past half the anchor gap, e.g. a 120px action opens once dragged beyond 60px.
    AnchoredDraggableState(
      initialValue = SwipeState.HIDE_ACTIONS,
      positionalThreshold = { distance -> distance * 0.5f },
      velocityThreshold = { swipeThreshold },
      snapAnimationSpec = tween(),
      decayAnimationSpec = decay,
    )
  }

  if (state != null) {
    // Launched in the given scope, not the effect's own, and any cancellation of the animation is
    // swallowed.
    LaunchedEffect(state) {
      scope.launch {
        try {
          dragState.animateTo(state)
        } catch (_: CancellationException) { }
      }
    }
  }

  // Also runs on first composition, so onSwipe first receives HIDE_ACTIONS.
  LaunchedEffect(dragState.currentValue) {
    onSwipe(dragState.currentValue)
  }

  // The action is drawn first, so the content covers it until dragged aside.
  Box(modifier = modifier, contentAlignment = Alignment.CenterEnd) {
    Box(
      modifier = Modifier
        .wrapContentSize()
        .onGloballyPositioned { coordinates ->
          val size = coordinates.size.width
          dragState.updateAnchors(
            DraggableAnchors {
              SwipeState.HIDE_ACTIONS at 0f
              // Negative width slides the content left by exactly the action's width.
              SwipeState.SHOW_ACTIONS at -size.toFloat()
            },
          )
        },
      contentAlignment = Alignment.TopStart,
    ) {
      action()
    }

    Box(
      modifier = Modifier.fillMaxWidth()
        .align(Alignment.CenterStart)
        .offset {
          // The offset is NaN until anchors exist, so it is treated as zero.
          IntOffset(
            x = dragState.offset.let { if (it.isNaN()) 0f else it }.roundToInt(),
            y = 0,
          )
        }
        .anchoredDraggable(dragState, Orientation.Horizontal),
      contentAlignment = Alignment.TopStart,
    ) {
      content()
    }
  }
}
