/*
 * Callbacks for a bottom sheet header: back, help and title taps, and deleting a given video
 * response.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.VideoResponse

interface BottomSheetDialogHeaderIntf {
    fun onBackClicked()
    fun onDeleteVideoResponse(videoResponse: VideoResponse)
    fun onHelpClicked()
    fun onTitleClicked()
}
