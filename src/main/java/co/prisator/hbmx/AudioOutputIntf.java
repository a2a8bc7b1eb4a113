package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Interface for implementing an audio output device. */
public interface AudioOutputIntf {
    /** Set the platform implementation supporting audio output device.
     *
     * @param frameProvider if provided the platform layer will call its getPlaybackFrame() method to
     *                      fetch frames to play
     * @param settings the audio settings (sample rate, bitrate, etc)
     * @return additional information about why this call failed
     */
    @Nullable Status setPlaybackFrameProvider(@Nullable AudioFrameProvider frameProvider, @NonNull AudioSettings settings);
    /** Called when playback should be initialized or resumed. */
    void startPlayback();
    /** Called when playback should be paused. */
    void pausePlayback();
    /** Called when playback should be stopped. */
    void stopPlayback();
    /**
     * Used to sample rate for audio output - this should generally match what is being reported if an AudioFrameConsumer is being
     * used to query data to play.
     *
     * @return channel configuration for playback
     */
    @NonNull AudioChannelConfig getChannelConfig();
    /**
     * Used by video to estimate the length of sound emanating from the output interface to better sync the video to it.
     *
     * @return the latency in microseconds
     */
    long getPlaybackLatencyUs();

    /**
     * Gets the current sample rate as used by the Android internal mixer.
     *
     * @return int value representing the output sample rate
     */
    int getSampleRate();
}
