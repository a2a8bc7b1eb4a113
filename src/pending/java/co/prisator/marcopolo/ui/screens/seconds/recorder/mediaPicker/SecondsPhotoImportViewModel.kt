/*
 * Holds the photo import view's state: imageData holds the media picker items and selectedPhoto
 * takes values from the facilitator's selectedImage. Construction fails unless the facilitator is
 * a SecondsImportFacilitator.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel

class SecondsPhotoImportViewModel(val _importFacilitator: SecondsImportFacilitatorIntf) :
        SecondsPhotoImportViewModelIntf {
    val selectedPhoto = Property<ByteArray?>(null, false)
    val imageData = Property<List<MediaPickerModel>>(listOf(), false)

    init {
        (_importFacilitator as SecondsImportFacilitator)
                .selectedImage._observable.a { t -> selectedPhoto.set(t) }
    }
}
