/*
 * Contract a platform video player implements: a source is given as a file name or URL, playback
 * is driven by transport, seek, mute, skip and speed calls, positions and durations are exchanged
 * as Duration values, and progress goes to an optional listener that may be cleared with null.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;

public interface PlatformVideoPlayerIntf {
    /**
     * Configuration
     */

    void setFile(@NonNull String fileName);

    void setUrl(@NonNull String url);

    void setBehavior(boolean autoFetch, boolean canSkipToEnd);

    /**
     * Controls
     */

    void play();

    void pause();

    void stop();

    void setPosition(@NonNull Duration position);

    @NonNull
    Duration getDuration();
    @NonNull
    Duration getPosition();

    void mute(boolean mute);

    void skipToEnd(boolean setFlagInPeers);

    // Requests a change of the playback speed.
    void fastForward(@NonNull VideoPlayerFastForwardType fastForwardType);

    void clearRenderer();

    void setProgressIntf(@Nullable VideoPlayerProgressIntf callback);
}
