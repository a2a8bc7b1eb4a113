/*
 * Builds a stateless playback panel: a full-width row with a speed control at the start and
 * rewind, play/pause and forward buttons centred, with a scrubber for position and duration below
 * it. State comes in through PlaybackControls.State and PlaybackSpeedState. User actions go out
 * through three callbacks: button taps as ClickEvent values, speed picks as a new
 * PlaybackSpeedState, and onSpeedControlAction, which is passed to the speed control as
 * onDisabledClick. The screen changes only when the caller passes back new state.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.playback.domain.PlaybackSpeedState
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.widgets.domain.PlaybackControls

/**
 * Every callback defaults to a no-op, so callers and previews may pass only the two state values.
 */
@Composable
fun SpeedScrubberPlaybackControls(
    playbackState: PlaybackControls.State,
    speed: PlaybackSpeedState,
    modifier: Modifier = Modifier,
    onClickEvent: (PlaybackControls.ClickEvent) -> Unit = {},
    onSpeedChange: (PlaybackSpeedState) -> Unit = {},
    onSpeedControlAction: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both children are aligned inside one full-width Box rather than a Row, so the buttons
        // stay centred across the whole width no matter how wide the speed control is.
        Box(
            modifier = Modifier.fillMaxWidth(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            SpeedControl(
                speed,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp),
                onStateChangeRequest = onSpeedChange,
                onDisabledClick = onSpeedControlAction
            )

            SpeedScrubberControlButtons(
                playbackState.playbackMode,
                modifier = Modifier.align(Alignment.Center),
                onClickEvent = onClickEvent
            )
        }

        // Reads position and duration straight from playbackState, so the scrubber shows whatever
        // the caller last passed in.
        Scrubber(playbackState.position, playbackState.duration)
    }
}

@Composable
internal fun SpeedScrubberControlButtons(
    mode: PlaybackControls.Mode,
    modifier: Modifier = Modifier,
    onClickEvent: (PlaybackControls.ClickEvent) -> Unit = {},
) {

    // The middle button toggles between play and pause depending on the current mode
    val (midBtnResource, event) = when (mode) {
        // The icon shows the action a tap will take, not the current mode: while PLAYING the pause
        // icon sends PAUSE. Because the when is used as a value, any new Mode must get a branch
        // here.
        PlaybackControls.Mode.PLAYING -> R.drawable.btn_pause to PlaybackControls.ClickEvent.PAUSE
        PlaybackControls.Mode.PAUSED -> R.drawable.btn_play to PlaybackControls.ClickEvent.PLAY
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        TextButton(onClick = { onClickEvent(PlaybackControls.ClickEvent.SKIP_BACK) }) {
            Image(
                painter = painterResource(R.drawable.btn_rewind),
                contentDescription = "back",
            )
        }

        TextButton(onClick = { onClickEvent(event) }) {
            // Only the middle icon is forced to 48dp; the rewind and forward icons keep their
            // drawable size.
            Image(
                painter = painterResource(midBtnResource),
                contentDescription = if (mode == PlaybackControls.Mode.PLAYING) "pause" else "play",
                modifier = Modifier.size(48.dp),
            )
        }

        TextButton(onClick = { onClickEvent(PlaybackControls.ClickEvent.SKIP_AHEAD) }) {
            Image(
                painter = painterResource(R.drawable.btn_fastforward),
                contentDescription = "forward",
            )
        }
    }
}

/**
 * The preview renders FAKE states with default no-op callbacks, so its buttons do nothing.
 */
@Preview
@Composable
private fun Preview_PlaybackControls() {
    SpeedScrubberPlaybackControls(
        PlaybackControls.State.FAKE,
        PlaybackSpeedState.FAKE,
        Modifier.fillMaxWidth(1f),
    )
}
