/*
 * Listener with eleven callbacks for readiness, changes in stream mode, stall, play and
 * fast-forward state, finishing, position, buffering progress and completion, and recorded
 * duration.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;

public interface VideoPlayerCallbackIntf {
    void playerReadyToDisplay();
    void playerStreamModeChanged(@NonNull VideoStreamMode streamMode);
    void playerStallStateChanged(@NonNull PlayerStallType stallType);
    void playerPlayStateChanged(@NonNull VideoPlaybackState playbackState);
    void playerFastForwardStateChanged(@NonNull VideoPlayerFastForwardType fastForwardType);
    /**
     * The only callback with a nullable argument: status may be null, while the position, two
     * flags and HardwareVideoDecodeStatus describe the finished playback.
     */
    void playerDidFinish(@Nullable Status status,
                         @NonNull Duration position,
                         boolean playedWithoutInterruption,
                         boolean playedWithoutSound,
                         @NonNull HardwareVideoDecodeStatus hardwareVideoDecodeStatus);
    void playerWillFinish();
    void playerDidUpdatePosition(@NonNull Duration position);
    void playerDidUpdateBufferingProgress(double proportion);
    void playerBufferingComplete();
    void playerDidUpdateRecordedDuration(@NonNull Duration duration);
}
