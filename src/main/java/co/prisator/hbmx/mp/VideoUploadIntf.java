/*
 * Gives access to one stored video upload: its message, reaction, video and video response, any of
 * which may be null, its attributes, commit for replacing them with a nullable-field set, and
 * deleteObject for removing it.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

public interface VideoUploadIntf {
    @Nullable
    MessageIntf getMessageIntf();

    @Nullable
    ReactionIntf getReactionIntf();

    @Nullable
    VideoIntf getVideoIntf();

    @Nullable
    VideoResponseIntf getVideoResponseIntf();

    @NonNull
    VideoUploadAttributes getAttributes();

    void commit(
            @NonNull VideoUploadAttributes attributes,
            @NonNull HashSet<VideoUploadFields> nullables
    );

    void deleteObject();
}
