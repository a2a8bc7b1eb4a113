/*
 * Finds or creates the upload for a message, which may be null, and an xid. It also fetches or
 * checks for a video to upload, optionally per service string.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface VideoUploadTableIntf {

    
    @Nullable
    VideoUploadIntf queryOrCreateForMessage(
            @Nullable MessageIntf message,
            @NonNull String xid
    );

    
    @Nullable
    VideoUploadIntf getVideoToUpload(
            @Nullable String service,
            boolean retry,
            boolean includeFails
    );

    
    boolean hasVideoToUpload(
            @Nullable String service
    );
}
