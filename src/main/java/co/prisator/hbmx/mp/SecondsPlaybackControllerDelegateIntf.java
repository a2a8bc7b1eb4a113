/*
 * Callback interface that receives reports from a Seconds playback controller: position updates,
 * start, finish, errors, buffering, changes of the playing Second, and the end of a full cycle. An
 * instance is the delegate argument of SecondsPlaybackControllerIntf.create.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.HardwareVideoDecodeStatus;
import co.prisator.hbmx.Status;

public interface SecondsPlaybackControllerDelegateIntf {
    /**
     * Both values are in seconds and are passed as doubles, so fractional positions are kept.
     */
    void onPlayerDidUpdatePosition(double timeInSeconds, double durationInSeconds);

    void onPlaybackStart(@Nullable SecondIntf second, boolean isAutoplay, boolean isMuted);

    /**
     * The decode status is non-null, so an implementation can read it without a null check.
     */
    void onPlaybackDone(@Nullable SecondIntf second, boolean isManuallySwipingPlaylist, @NonNull HardwareVideoDecodeStatus hardwareVideoDecodeStatus);

    void onPlaybackError(@Nullable SecondIntf second, boolean isFatal, @Nullable Status status, @NonNull HardwareVideoDecodeStatus hardwareVideoDecodeStatus);

    void onPlaybackErrorOverload(@Nullable SecondIntf second, boolean isFatal, @Nullable Status status, @NonNull HardwareVideoDecodeStatus hardwareVideoDecodeStatus);

    /**
     * The direction tells whether the change moved back, forward, or neither.
     */
    void onPlayingSecondChanged(@Nullable SecondIntf second, @NonNull SecondsPlaybackControllerScrollDirection direction);

    void onBufferingStarted();

    void onBufferingFinished();

    /**
     * Called after we cycled through all available Seconds.
     */
    void onPlayAllFinished();
}
