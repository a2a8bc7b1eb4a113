/*
 * Turns playback state changes and recording start and finish calls into stored timed events, and
 * stores invite events. One start instant is shared by playback and recording. It is set when
 * playing or recording begins and is consumed when playback pauses or stops, or when recording
 * finishes, so callers must pair these calls. A second start before an end overwrites the first.
 * Building the singleton submits a task that deletes all three event kinds older than 30 days.
 */
package co.prisator.marcopolo.logging.userBehavior

import co.prisator.hbmx.VideoPlaybackState
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.InviteEvent
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.PlaybackEvent
import co.prisator.marcopolo.models.RecordEvent
import java.time.Instant
import java.util.Calendar
import java.util.Date

class UserBehaviorEventsManager private constructor() {

    /**
     * Null means no span is being timed, so an end call without a start records nothing.
     */
    private var playbackRecordEventStartedOn: Instant? = null

    companion object {
        @JvmStatic
        val instance = UserBehaviorEventsManager()
    }

    init {
        this.cleanup()
    }

    fun onMessagePlaybackStateChanged(playbackState: VideoPlaybackState, message: Message) {
        when (playbackState) {
            VideoPlaybackState.PLAYING -> playbackRecordEventStartedOn = Instant.now()
            VideoPlaybackState.PAUSED,
            VideoPlaybackState.STOPPED -> {
                // Duration is now minus start in milliseconds, e.g. a start at 1000 and a pause at
                // 6500 give 5500.
                playbackRecordEventStartedOn?.let {
                    PlaybackEvent.create(
                        Instant.now().toEpochMilli(),
                        message,
                        Instant.now().toEpochMilli() - it.toEpochMilli()
                    )
                    // Cleared so a later PAUSED or STOPPED without a new PLAYING does not record
                    // the same span twice.
                    playbackRecordEventStartedOn = null
                }
            }
            // Buffering neither starts nor ends a span, so the running start instant is kept.
            VideoPlaybackState.WAITING -> Unit
        }
    }

    fun onRecordingStarted() {
        playbackRecordEventStartedOn = Instant.now()
    }

    fun onRecordingFinished(message: Message) {
        playbackRecordEventStartedOn?.let {
            RecordEvent.create(
                Instant.now().toEpochMilli(),
                message,
                Instant.now().toEpochMilli() - it.toEpochMilli()
            )
            playbackRecordEventStartedOn = null
        } ?: return
    }

    fun createInviteEvent(conversation: Conversation) {
        InviteEvent.create(Instant.now().toEpochMilli(), conversation)
    }

    private fun cleanup() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_MONTH, -30)
        // Epoch milliseconds for 30 calendar days before now.
        val controlDate = calendar.time.time

        // The three deletions are awaited one after another inside a single submitted task.
        Task.submit {
            PlaybackEvent.deleteAllCreatedBefore(controlDate).await()
            RecordEvent.deleteAllCreatedBefore(controlDate).await()
            InviteEvent.deleteAllCreatedBefore(controlDate).await()
        }
    }
}
