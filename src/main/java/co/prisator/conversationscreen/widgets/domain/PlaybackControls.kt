/*
 * Groups the types of the playback controls: a playing or paused mode, the skip, pause and play
 * click events, and a state with message id, position and total duration.
 */
package co.prisator.conversationscreen.widgets.domain

import java.time.Duration

object PlaybackControls {

    enum class Mode {
        PLAYING, PAUSED
    }

    enum class ClickEvent {
        SKIP_BACK, SKIP_AHEAD, PAUSE, PLAY
    }

    @Suppress("DataClassShouldBeImmutable")
    data class State(
        val messageId: String?,
        val position: Duration,
        val duration: Duration,
        val playbackMode: Mode,
    ) {

        companion object {
            /**
             * Preset state that is playing and positioned halfway through a two-hour duration.
             */
            val FAKE = State(
                messageId = "",
                position = Duration.ofHours(1),
                duration = Duration.ofHours(2),
                playbackMode = Mode.PLAYING
            )
        }
    }

}
