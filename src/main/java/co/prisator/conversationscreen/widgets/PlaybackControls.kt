/*
 * This file draws the playback panel in Compose: a speed control at the left edge and centered
 * skip-back, play/pause and skip-ahead buttons, above a scrubber showing position and duration.
 * The composables hold no state of their own. They render the State and PlaybackSpeedState they
 * are given and send every tap upward through callbacks, so the UI changes only when the caller
 * passes new values. The PlaybackControls object groups the state, mode and command types that
 * cross this boundary.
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
import co.prisator.conversationscreen.widgets.PlaybackControls.Mode
import co.prisator.conversationscreen.widgets.PlaybackControls.State
import co.prisator.conversationscreen.widgets.PlaybackControls.TapCommand
import java.time.Duration

/**
 * This object only groups types. The composable of the same name below is a separate top-level
 * function.
 */
object PlaybackControls {
  data class State(val position: Duration, val duration: Duration, val playbackMode: Mode) {
    companion object {
      /**
       * Preview data: one hour into a two-hour recording, playing.
       */
      val FAKE = State(Duration.ofHours(1), Duration.ofHours(2), Mode.PLAYING)
    }
  }

  enum class Mode {
    PLAYING, PAUSED,
  }

  enum class TapCommand {
    SKIP_BACK, SKIP_AHEAD, PAUSE, PLAY,
  }
}

@Composable
fun PlaybackControls(
    playbackState: State,
    speed: PlaybackSpeedState,
    modifier: Modifier = Modifier,
    onControlsTapped: (TapCommand) -> Unit = {},
    onSpeedStateChangeRequest: (PlaybackSpeedState) -> Unit = {},
    onSpeed2xUpsellTapped: () -> Unit = {}
) {
    Column(
        modifier = modifier.padding(top = 16.dp),
    ) {
        // The Box stacks both children in one full-width row. The speed control sits at the start,
        // and the buttons stay centered across the whole width whatever the speed control's size.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // Taps on the control while it is disabled go to onSpeed2xUpsellTapped rather than to
            // a speed change.
            SpeedControl(
                speed = speed,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                onStateChangeRequest = onSpeedStateChangeRequest,
                onDisabledClick = onSpeed2xUpsellTapped,
            )

            PlaybackControlsButtons(
                mode = playbackState.playbackMode,
                modifier = Modifier.align(Alignment.Center),
                onControlsTapped = onControlsTapped,
            )
        }

        Scrubber(playbackState.position, playbackState.duration)
    }
}

@Composable
private fun PlaybackControlsButtons(
    mode: Mode,
    modifier: Modifier = Modifier,
    onControlsTapped: (TapCommand) -> Unit = {},
) {
    // The middle button shows and sends the opposite of the current mode. For example, PLAYING
    // gives the pause icon and sends PAUSE; the icon flips only once the caller passes a new
    // State.
    val (midBtnResource, command) = when (mode) {
        Mode.PLAYING -> R.drawable.btn_pause to TapCommand.PAUSE
        Mode.PAUSED -> R.drawable.btn_play to TapCommand.PLAY
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The skip buttons only emit fixed commands. Whatever handles the command decides the
        // actual skip length.
        TextButton(
            onClick = { onControlsTapped(TapCommand.SKIP_BACK) },
            content = {
                Image(
                    painter = painterResource(id = R.drawable.btn_skip_back),
                    contentDescription = "back (5 seconds)",
                    modifier = Modifier.size(24.dp)
                )
            }
        )
        TextButton(
            onClick = { onControlsTapped(command) },
            content = {
                Image(
                    painter = painterResource(id = midBtnResource),
                    contentDescription = when (mode) {
                        Mode.PLAYING -> "pause"
                        Mode.PAUSED -> "play"
                    },
                    modifier = Modifier.size(48.dp)
                )
            }
        )
        TextButton(
            onClick = { onControlsTapped(TapCommand.SKIP_AHEAD) },
            content = {
                Image(
                    painter = painterResource(id = R.drawable.btn_skip_ahead),
                    contentDescription = "ahead (5 seconds)",
                    modifier = Modifier.size(24.dp)
                )
            }
        )
    }
}

@Preview
@Composable
private fun Preview_PlaybackControls() {
    PlaybackControls(
        State.FAKE,
        PlaybackSpeedState.FAKE,
        Modifier.fillMaxWidth()
    )
}
