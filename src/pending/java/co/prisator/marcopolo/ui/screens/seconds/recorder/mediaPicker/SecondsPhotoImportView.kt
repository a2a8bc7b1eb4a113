/*
 * A constraint layout that inflates the media picker layout into itself and shows a list of media
 * items beside a gallery button. configure must run before willShow, because willShow casts the
 * lateinit _viewModel. configure binds the view model's imageData, so each new list reaches the
 * list view through config. willShow loads photos only when storage permission is granted and
 * imageData is still empty. The loaded list is set back into imageData, which then refreshes the
 * list view through that binding.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.utils.PermissionsUtils

class SecondsPhotoImportView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    /**
     * Set by configure; reading it earlier throws because it is lateinit.
     */
    lateinit var _viewModel: SecondsPhotoImportViewModelIntf
    val _viewObservable = ViewObservable(this)
    private val _btnGallery: ImageView by lazy { findViewById<ImageView>(R.id.seconds_media_picker_grid_btn) }
    var _delegate: SecondsPhotoImportViewDelegate? = null
    private val _listView by lazy { findViewById<SecondsMediaPickerListView>(R.id.seconds_media_picker_list) }

    /**
     * Inflation must come first, since the lazy lookups of _btnGallery and _listView search the
     * inflated children.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.seconds_media_picker_view, this)

        _btnGallery.setOnClickListener {
            // The selection is cleared before the delegate hears of the press.
            clearSelection()
            _delegate?.didPressGalleryButton()
        }
    }

    fun clearSelection() {
        _listView.clearSelection()
    }

    /**
     * A null list leaves the items already shown unchanged.
     */
    fun config(viewModelList: List<MediaPickerModel>?) {
        viewModelList?.let {
            _listView.setMediaPickerItems(it)
        }
    }

    fun configure(delegate: SecondsPhotoImportViewDelegate?, viewModel: SecondsPhotoImportViewModelIntf) {
        _delegate = delegate

        _viewModel = viewModel
        // Only the concrete SecondsPhotoImportViewModel works here; any other implementation of
        // the interface throws a ClassCastException.
        _viewObservable.bind((_viewModel as SecondsPhotoImportViewModel).imageData) { config(it) }
    }

    fun selectFirstItem() {
        _listView.selectFirstItem()
    }

    fun selectNextItem() {
        _listView.selectNextItem()
    }

    fun willShow() {
        // Must be called on the main thread.
        PlatformUtils.AssertMainThread()
        if (PermissionsUtils.hasStoragePermissions) {
            val model = _viewModel as SecondsPhotoImportViewModel
            // Only load the photos once; later calls reuse the loaded list
            if (model.imageData.get().isEmpty()) {
                (model._importFacilitator as SecondsImportFacilitator).loadPhotosForMediaPicker({model.imageData.set(it)})
            }
        }
    }
}
