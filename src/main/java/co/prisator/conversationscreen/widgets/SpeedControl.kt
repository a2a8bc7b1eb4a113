/*
 * Draws a pill-shaped playback speed control that shows the current speed and, when expanded, side
 * buttons to step it down or up. The speed state is owned by the caller: every tap reports a
 * copied PlaybackSpeedState through onStateChangeRequest and the control redraws only when a new
 * state is passed in. Whether the buttons are expanded, and for how long, is kept locally. A
 * coroutine that runs for the whole composition collapses the buttons after a short idle time.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.playback.domain.PlaybackSpeedState
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.utils.NoRippleInteractionSource
import co.prisator.designsystem.utils.EndCenter
import co.prisator.designsystem.utils.StartCenter
import java.time.Duration
import kotlinx.coroutines.delay

/**
 * Number of one-second ticks the buttons may stay expanded without a tap before the loop collapses
 * them.
 */
const val autoCollapseSeconds = 2

@Composable
fun SpeedControl(
    speed: PlaybackSpeedState,
    modifier: Modifier = Modifier,
    onStateChangeRequest: (newState: PlaybackSpeedState) -> Unit = {},
    onDisabledClick: () -> Unit = {}
) {
    // Local UI state that the caller cannot see; it is not part of PlaybackSpeedState.
    val isExpanded = remember { mutableStateOf(false) }
    // Whole seconds counted since expansion or since the last tap on a button; the taps set it
    // back to 0 with reset().
    val timeExpanded = remember { mutableIntStateOf(0) }

    val isOn = speed.isOn()
    val selectedSpeed = speed.selectedSpeed()

    // Keyed on Unit, so one loop is started per composition and reads the remembered state
    // objects, not captured values.
    LaunchedEffect(Unit) {
        while (true) {
            // While collapsed the loop only wakes every 30 ms to check again, so counting starts
            // within about 30 ms of expanding.
            while (!isExpanded.value) {
                // poll until it is expanded
                delay(30)
            }
            delay(Duration.ofSeconds(1).toMillis())

            // Example: expanded at 0 s, the tick at 1 s gives 1 and the tick at 2 s gives 2, so it
            // collapses. If "+" is tapped at 1.5 s, the count drops to 0, the tick at 2 s gives 1,
            // and it collapses at 3 s.
            timeExpanded.value += 1
            if (timeExpanded.value >= autoCollapseSeconds) {
                isExpanded.value = false
                timeExpanded.value = 0
            }
        }
    }

    val color by animateColorAsState(
        targetValue = when {
            !speed.speedChangeAllowed -> MPColor.pumpkinPlus
            isOn -> MPColor.summerSky
            else -> MPColor.transparent
        },
        label = "speed_color",
        animationSpec = tween(300)
    )

    Row(
        modifier = modifier
            .border(BorderStroke(2.dp, MPColor.walter), Shape.circleShape)
            .drawBehind {
                // Fills behind the row with the animated colour, under the circle-shaped border.
                drawRoundRect(color, cornerRadius = CornerRadius(50f))
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The decrease button grows and shrinks from the start edge, so the middle label stays in
        // place as it slides.
        AnimatedVisibility(
            isExpanded.value,
            enter = expandHorizontally(
                expandFrom = Alignment.Start
            ) + scaleIn(transformOrigin = TransformOrigin.StartCenter),
            exit = shrinkHorizontally(
                shrinkTowards = Alignment.Start
            ) + scaleOut(transformOrigin = TransformOrigin.StartCenter),
            label = "speed_decrease_button"
        ) {
            ChangeButton(
                text = "-",
                isAvailable = !selectedSpeed.isFirst(),
                onClick = {
                    timeExpanded.reset()
                    val newSpeed = selectedSpeed.prev()
                    onStateChangeRequest(speed.copy(selectedSpeed = newSpeed))
                }
            )
        }

        // Tapping the label checks the cases in this order: not allowed calls onDisabledClick;
        // expanded only collapses; off turns speed on and expands; on and collapsed turns it off.
        MidButton(
            text = selectedSpeed.stringValue,
            onClick = {
                when {
                    !speed.speedChangeAllowed -> onDisabledClick()
                    // The counter is not cleared here; the off branch below resets it before
                    // expanding again.
                    isExpanded.value -> isExpanded.value = false
                    !isOn -> {
                        timeExpanded.reset()
                        isExpanded.value = true
                        onStateChangeRequest(speed.copy(isOn = true))
                    }
                    else -> onStateChangeRequest(speed.copy(isOn = false))
                }
            }
        )

        AnimatedVisibility(
            isExpanded.value,
            enter = expandHorizontally(expandFrom = Alignment.End)
                    + scaleIn(transformOrigin = TransformOrigin.EndCenter),
            exit = shrinkHorizontally(
                shrinkTowards = Alignment.End
            ) + scaleOut(transformOrigin = TransformOrigin.EndCenter),
            label = "speed_increase_button"
        ) {
            ChangeButton(
                text = "+",
                isAvailable = !selectedSpeed.isLast(),
                onClick = {
                    timeExpanded.reset()
                    val newSpeed = selectedSpeed.next()
                    onStateChangeRequest(speed.copy(selectedSpeed = newSpeed))
                }
            )
        }
    }
}

/**
 * Sets the counter to 0, which restarts the auto-collapse window from the next tick.
 */
private fun MutableIntState.reset() {
    value = 0
}

@Composable
@Preview
fun Preview_SpeedControlButton() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Previews three states: not allowed, allowed but off, and allowed and on.
        SpeedControl(PlaybackSpeedState.FAKE)
        SpeedControl(PlaybackSpeedState.FAKE.copy(speedChangeAllowed = true))
        SpeedControl(PlaybackSpeedState.FAKE.copy(isOn = true, speedChangeAllowed = true))
    }
}

@Composable
private fun ChangeButton(text: String, isAvailable: Boolean, onClick: () -> Unit) {
    val border = BorderStroke(2.dp, MPColor.walter)
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier
            .background(MPColor.walter.copy(alpha = if (isAvailable) 1f else 0.6f), Shape.circleShape)
            .size(32.dp),
        border = border,
        interactionSource = if (isAvailable) {
            remember { MutableInteractionSource() }
        } else {
            // An unavailable button shows no ripple when pressed.
            NoRippleInteractionSource()
        }
    ) {
        Text(
            text = text,
            style = MPTextStyle.bold15,
            color = MPColor.summerSky
        )
    }
}

@Composable
private fun MidButton(text: String, onClick: () -> Unit) {
    // Zero padding and a fixed 32 dp size keep the label the same width as the round side buttons.
    TextButton(
        onClick = onClick,
        modifier = Modifier.size(32.dp),
        contentPadding = PaddingValues(0.dp),
        interactionSource = NoRippleInteractionSource()
    ) {
        Text(
            text = text,
            style = MPTextStyle.bold11,
            color = MPColor.walter,
            textAlign = TextAlign.Center
        )
    }
}
