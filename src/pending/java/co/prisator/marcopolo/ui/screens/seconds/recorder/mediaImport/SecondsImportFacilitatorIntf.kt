package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.net.Uri
import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel

interface SecondsImportFacilitatorIntf {
    /**
     * Bytes of the processed picked image, null until one has been processed. isLoading is true
     * while processing runs.
     */
    val selectedImage: ImmutableProperty<ByteArray?>
    val isLoading: ImmutableProperty<Boolean>
    fun loadPhotosForMediaPicker(completionHandler: (List<MediaPickerModel>) -> Unit)
    fun setImageUri(uri: Uri)
}
