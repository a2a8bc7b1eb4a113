/*
 * Gives access to one stored video response: its message and video, either of which may be null,
 * its current attributes, and commit, which takes replacement attributes plus the set of fields
 * named as nullable.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface VideoResponseIntf {
    @Nullable
    MessageIntf getMessageIntf();

    @Nullable
    VideoIntf getVideoIntf();

    @NonNull
    VideoResponseAttributes getAttributes();

    void commit(
            @NonNull VideoResponseAttributes attributes,
            @NonNull HashSet<VideoResponseFields> nullables
    );
}
