/*
 * Defines what the import view needs from its model: read-only properties for the selected image,
 * the loading state and the image list, the facilitator, and a trigger that loads the images.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel

interface SecondsMediaPickerImportViewModelIntf {
    fun getSelectedImage(): ImmutableProperty<ByteArray?>
    fun isLoading(): ImmutableProperty<Boolean>
    fun getImageData(): ImmutableProperty<List<MediaPickerModel>>
    fun getImportFacilitator(): SecondsImportFacilitatorIntf

    fun loadImageData()
}
