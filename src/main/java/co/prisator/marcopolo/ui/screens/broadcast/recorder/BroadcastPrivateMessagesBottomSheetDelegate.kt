/*
 * Callbacks a private-messages bottom sheet sends to its host: back, title and help taps,
 * dismissal, and starting or deleting a video response.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import co.prisator.marcopolo.models.VideoResponse

interface BroadcastPrivateMessagesBottomSheetDelegate {
    fun onBackClicked()
    fun onTitleClicked()
    fun onHelpClicked()
    fun onStartRecordingVideoResponse(videoResponse: VideoResponse)
    fun onDeleteVideoResponse(videoResponse: VideoResponse)
    fun onDismiss()
}
