package co.prisator.hbmx;

import androidx.annotation.NonNull;

import java.time.Duration;

/** interface to receive playback progress. */
public interface VideoPlayerProgressIntf {
    /**
     * Total length of the media. For example, a setProgress value of 0.5 with a 30 s duration
     * marks the 15 s point.
     */
    void setDuration(@NonNull Duration duration);

    /**
     * Lifecycle signals. A pause can come between startPlayback and endPlayback.
     */
    void startPlayback();

    void pause();

    void endPlayback();

    /***
     * set the progress of playback.
     * @param progress float value between 0.0 and 1.0
     */
    void setProgress(double progress);

    /***
     * Give better information about how the audio is playing while the video catches up.
     * @param tempo 0.0 to infinity.  Normal speed is 1.0.  2.0 is double speed.
     */
    void moveWithSpeed(double tempo);

    /***
     * Give better information about how the audio is playing while the video catches up.
     * @param progress float value between 0.0 and 1.0
     * @param tempoScale 0.0 to infinity.  Normal speed is 1.0.  2.0 is double speed.
     */
    void matchToProgress(double progress, double tempoScale);
}
