/*
 * Names the four states a thumbnail upload can be in.
 */
package co.prisator.datalayer.video.data

enum class ThumbUploadState {
    READY,
    UPLOAD,
    COMPLETE,
    UNRECOVERABLE,
}
