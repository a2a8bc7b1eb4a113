/*
 * Looks up a video by xid; the second method may also create one, yet both are declared to
 * possibly return null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface VideoTableIntf {

    
    @Nullable
    VideoIntf queryByXid(
            @NonNull String xid
    );

    
    @Nullable
    VideoIntf queryOrCreateByXid(
            @NonNull String xid
    );
}
