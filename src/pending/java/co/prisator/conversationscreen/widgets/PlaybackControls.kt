package co.prisator.conversationscreen.widgets

import java.time.Duration

object PlaybackControls {
  data class State(val position: Duration, val duration: Duration, val playbackMode: Mode) {
    companion object {
      /**
       * Sample state: one hour into a two-hour duration, playing.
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
