/*
 * Six download outcomes stored in SecondAttributes.mDownloadStatus, which may also be null.
 */
package co.prisator.hbmx.mp;

public enum SecondDownloadStatus {

    NONE,
    CANCELLED,
    TIME_LIMIT_EXCEEDED,
    COUNT_LIMIT_EXCEEDED,
    COMPLETE,
    ERROR
}
