/*
 * Shared duration contract that lets UserBehaviorProperties sum playback and record events.
 */
package co.prisator.marcopolo.logging.userBehavior

import java.time.Duration

interface PlaybackRecordEventIntf {
    val duration: Duration
}
