/*
 * Mirrors the facilitator's selected image and loading flag into its own properties through
 * subscriptions made at construction. It fills the image list when the facilitator's load callback
 * delivers photos. The list starts as an empty ArrayList, which the view reads as meaning a load
 * is still needed.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel

import java.util.ArrayList

class SecondsMediaPickerImportViewModel(
    private val _importFacilitator: SecondsImportFacilitatorIntf,
) : SecondsMediaPickerImportViewModelIntf {
    private val _selectedImage = Property<ByteArray?>(null)
    private val _isLoading = Property<Boolean>(false)
    private val _imageData = Property<List<MediaPickerModel>>(ArrayList())

    init {
        _importFacilitator.selectedImage.observable.subscribe { _selectedImage.set(it) }
        _importFacilitator.isLoading.observable.subscribe { _isLoading.set(it) }
    }

    override fun getSelectedImage(): ImmutableProperty<ByteArray?> {
        return _selectedImage
    }

    override fun isLoading(): ImmutableProperty<Boolean> {
        return _isLoading
    }

    override fun getImageData(): ImmutableProperty<List<MediaPickerModel>> {
        return _imageData
    }

    override fun loadImageData() {
        // Each completed load replaces the whole list, and the bound view forwards it to the grid.
        _importFacilitator.loadPhotosForMediaPicker { _imageData.set(it) }
    }

    override fun getImportFacilitator(): SecondsImportFacilitatorIntf {
        return _importFacilitator
    }
}
