/*
 * Lists the callbacks a tx manager uses. Five lookups return a DownloadRequest, or null, for a
 * conversation or for the item after a given message. Other callbacks cover buffering a photo
 * message, upload and download start and completion notices, and a local path lookup by video xid.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TxManagerCallbackIntf {

    @Nullable
    DownloadRequest getEarliestUnwatchedIfPrepNeeded(@NonNull String conversationId);

    @Nullable
    DownloadRequest getEarliestUnwatchedNeedingDownload(@NonNull String conversationId);

    @Nullable
    DownloadRequest getNextIfPrepNeeded(@Nullable MessageIntf itemId);

    @Nullable
    DownloadRequest getEarliestUnwatchedIfDownloadNeeded(@NonNull String conversationId);

    @Nullable
    DownloadRequest getEarliestUnwatchedNeedingPrep(@NonNull String conversationId);

    void bufferPhotoMessage(@Nullable MessageIntf itemId);

    void onUploadStarted();

    void onUploadComplete();

    void onDownloadStarted();

    void onDownloadComplete();

    /**
     * Returns the local path for a video.
     */
    @NonNull
    String localPathForVideoID(@NonNull String videoXid);
}
