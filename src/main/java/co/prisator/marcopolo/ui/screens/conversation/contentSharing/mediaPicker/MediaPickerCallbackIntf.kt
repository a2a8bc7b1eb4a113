/*
 * A media picker calls this back with the model of the thumbnail that was clicked.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker

interface MediaPickerCallbackIntf {
    fun onThumbnailClicked(mediaPickerModel: MediaPickerModel)
}
