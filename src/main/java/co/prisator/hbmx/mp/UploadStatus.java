/*
 * The upload stage recorded in UploadRequest.
 */
package co.prisator.hbmx.mp;

public enum UploadStatus {
    NOT_STARTED,
    RESUME,
    VIDEO_COMPLETE,
}
