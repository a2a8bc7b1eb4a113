/*
 * Callback each model carries, run when its thumbnail is tapped.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker

fun interface MediaPickerCallback {
    fun onThumbnailClicked(mediaPickerModel: MediaPickerModel)
}
