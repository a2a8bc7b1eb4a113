/*
 * Handle to one video: getAttributes returns a VideoAttributes snapshot, and commit takes a new
 * snapshot together with a set that names the changed VideoFields.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface VideoIntf {
    
    void commit(
            @NonNull VideoAttributes attributes,
            @NonNull HashSet<VideoFields> changedFields);
    
    @NonNull
    VideoAttributes getAttributes();

    void deleteObject();
}
