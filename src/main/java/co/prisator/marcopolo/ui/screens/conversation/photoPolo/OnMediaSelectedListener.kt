/*
 * Receives picker taps split by kind, and MediaRetriever's callbacks call one of these methods per
 * tap.
 */
package co.prisator.marcopolo.ui.screens.conversation.photoPolo

import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel

interface OnMediaSelectedListener {
    fun onImageSelected(mediaPickerModel: MediaPickerModel)
    fun onVideoSelected(mediaPickerModel: MediaPickerModel)
}
