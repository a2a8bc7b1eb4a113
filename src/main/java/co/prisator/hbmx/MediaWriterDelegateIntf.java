package co.prisator.hbmx;

import androidx.annotation.NonNull;

/**
 * MediaWriterDelegate is used as a callback from the media writer to notify of internal errors
 */
@SuppressWarnings("ALL")
public interface MediaWriterDelegateIntf {
    /**
     * Reports errors met inside the writer, apart from any Status a call returns.
     */
    void onError(@NonNull Status status);
}
