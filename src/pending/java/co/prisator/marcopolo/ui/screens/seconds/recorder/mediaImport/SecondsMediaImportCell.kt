/*
 * Renders one grid cell for a media item. config stores the model, loads its thumbnail file into
 * the image view with a fallback placeholder, shows the added label when the model's original path
 * is in a comma-separated list kept in preferences, and resizes the thumbnail to a square. The
 * recycler list reuses cells and calls config on every bind, so config sets each per-item value
 * both ways.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaImport

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsMediaImportCellBinding
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerImageView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import co.prisator.marcopolo.utils.Preferences

import java.io.File

class SecondsMediaImportCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private val _viewBinding = SecondsMediaImportCellBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Half the display width, read once when the cell is created; on a 1080-pixel-wide display
     * each thumbnail becomes 540 by 540 pixels.
     */
    private var _cellImageSizePx = MPApplication.getInstance().displaySize.x / 2

    /**
     * Set by config. Because it is lateinit, reading it before the first config call throws. The
     * list's click handler reads it to reach the item's callback.
     */
    lateinit var mediaPickerModel: MediaPickerModel

    fun config(m: MediaPickerModel) {
        mediaPickerModel = m
        thumbnail.setPlaceholder(R.drawable.media_picker_fallback)
        thumbnail.setIconUri(Uri.fromFile(File(m.thumbnail)))
        // Both branches are needed, because a recycled cell would otherwise keep the previous
        // item's label visibility.
        addedText.visibility = if (photoHasBeenAdded(m)) View.VISIBLE else View.GONE

        // scale image to square
        var lp = thumbnail.layoutParams as LayoutParams?
        if (lp == null) {
            lp = LayoutParams(_cellImageSizePx, _cellImageSizePx)
        } else {
            lp.height = _cellImageSizePx
            lp.width = _cellImageSizePx
        }
        thumbnail.layoutParams = lp
    }

    /**
     * Reads the stored list. If the key was never written, it stores an empty string there and
     * returns false. Otherwise it splits on commas and needs an exact match: stored "a.jpg,b.jpg"
     * with original "b.jpg" gives true.
     */
    private fun photoHasBeenAdded(mediaPickerModel: MediaPickerModel): Boolean {
        // Return true if photo has been added before
        return if (Preferences.getInstance().getString("SECONDS_MEDIA_IMPORT_ADDED_LIST") == null) {
            Preferences.getInstance().setString("SECONDS_MEDIA_IMPORT_ADDED_LIST", "")
            false
        } else {
            // matching the photo to the list of photos already added by media path url
            val alreadyAddedPhotos = Preferences.getInstance().getString("SECONDS_MEDIA_IMPORT_ADDED_LIST")!!
            alreadyAddedPhotos.split(",").contains(mediaPickerModel.original)
        }
    }

    private val thumbnail: MediaPickerImageView
        get() = _viewBinding.secondsMediaImportItemThumb

    private val addedText: TextView
        get() = _viewBinding.secondsMediaImportItemAddedText
}
