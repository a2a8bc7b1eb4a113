/*
 * Hosts the media import grid and ties it to a view model. configure stores the model and binds
 * its image-data property, so each new list is pushed into the grid; null lists are skipped.
 * willShow must run on the main thread. It asks the view model to load images only when storage
 * permission is granted and the current list is empty. configure must be called before willShow,
 * because _viewModel is lateinit.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.SecondsMediaPickerImportViewBinding
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.utils.PermissionsUtils

class SecondsMediaPickerImportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private val _viewBinding = SecondsMediaPickerImportViewBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var _viewModel: SecondsMediaPickerImportViewModelIntf
    private val _viewObservable = ViewObservable(this)

    fun configure(viewModel: SecondsMediaPickerImportViewModelIntf) {
        _viewModel = viewModel
        _viewObservable.bind(viewModel.getImageData()) { config(it) }
    }

    private fun config(list: List<MediaPickerModel>?) {
        list?.let { listView.setMediaPickerItems(it) }
    }

    private val listView: SecondsMediaPickerImportListView
        get() = _viewBinding.secondsMediaPickerImportList

    @MainThread
    fun willShow() {
        PlatformUtils.AssertMainThread()
        if (PermissionsUtils.hasStoragePermissions) {
            // Once a non-empty list exists, later shows do not reload it. An empty result leaves
            // the load to be tried again on the next show.
            if (_viewModel.getImageData().get().isEmpty()) {
                _viewModel.loadImageData()
            }
        }
    }
}
