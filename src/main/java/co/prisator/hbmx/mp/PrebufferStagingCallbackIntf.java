/*
 * Callback that takes a file id and a path and returns a PrebufferStagingResult, or null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PrebufferStagingCallbackIntf {
    //
    // Methods
    //
    @Nullable
    PrebufferStagingResult stagePrebufferedVideo(@NonNull String fileId,
                                                 @NonNull String path);

}
