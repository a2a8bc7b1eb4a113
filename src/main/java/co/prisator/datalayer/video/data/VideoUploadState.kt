/*
 * Names the six states a video upload can be in.
 */
package co.prisator.datalayer.video.data

enum class VideoUploadState {
    NOT_READY,
    READY,
    READY_TO_CONTINUE,
    COMPLETE,
    UNRECOVERABLE,
    UPLOADING,
}
