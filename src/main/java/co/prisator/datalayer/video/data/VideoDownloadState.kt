/*
 * Names three download states; declaration order fixes each ordinal.
 */
package co.prisator.datalayer.video.data

enum class VideoDownloadState {
    READY,
    COMPLETE,
    PREPPED,
}
