/*
 * Delegate set through ImageManagerIntf.setDelegate. Its methods look up, receive, convert and
 * check static and animated thumbnails by video ID.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.RawBufferIntf;
import co.prisator.hbmx.VideoSettings;

public interface ImageManagerDelegateIntf
{

    @Nullable RawBufferIntf getStaticThumb(
            @NonNull String videoID
    );

    void onThumbCreated(
            @NonNull String videoID,
            @NonNull byte[] body,
            @NonNull VideoSettings settings
    );

    /**
     * May return null; unlike onThumbCreated it takes no video ID.
     */
    @Nullable RawBufferIntf convertToJpgThumb(
            @NonNull byte[] body,
            @NonNull VideoSettings settings
    );

    /**
     * Receives a path string, not the image bytes.
     */
    void onAnimatedThumbCreated(
            @NonNull String videoID,
            @NonNull String path
    );

    boolean hasStaticThumb(
            @NonNull String videoID
    );

    boolean hasAnimatedThumb(
            @NonNull String videoID
    );
}
