/*
 * A grid cell that inflates its own layout, sizes its thumbnail square from the display width,
 * loads a model's thumbnail file and shows a border while selected. The size is computed once, in
 * init, and setMediaPickerModel reapplies it on every bind, so recycled cells stay the same
 * square.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerImageView
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker.MediaPickerModel
import java.io.File

@SuppressLint("ViewConstructor")
class SecondsMediaPickerCell(context: Context) : ConstraintLayout(context) {

    private val _thumbnail: MediaPickerImageView by lazy { findViewById<MediaPickerImageView>(R.id.seconds_media_picker_item_thumb) }
    private val _selectedBorder: View by lazy { findViewById<View>(R.id.seconds_media_picker_item_selected_border) }

    /**
     * Set only by setMediaPickerModel, so reading it before the first bind throws.
     */
    lateinit var mp: MediaPickerModel
    private var cellImageSizePx = 0

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.seconds_media_picker_cell, this)

        val display = MPApplication.getInstance().displaySize

        // A quarter of the display width, minus three padding widths. For example, a 1080 px
        // display with 8 px padding gives 270 − 24 = 246 px per side.
        cellImageSizePx = (display.x / 4) - context.resources.getDimensionPixelSize(R.dimen.seconds_album_padding) * 3
    }

    fun setMediaPickerModel(m: MediaPickerModel) {
        mp = m

        _thumbnail.setPlaceholder(R.drawable.media_picker_fallback)
        _thumbnail.setIconUri(Uri.fromFile(File(mp.thumbnail)))

        // Reuses the existing params when they are present, so the other constraint settings from
        // the inflated layout survive and only the width and height change.
        var lp = _thumbnail.layoutParams as LayoutParams?

        if (lp == null) {
            lp = LayoutParams(cellImageSizePx, cellImageSizePx)
        } else {
            lp.height = cellImageSizePx
            lp.width = cellImageSizePx
        }

        _thumbnail.layoutParams = lp
    }

    /**
     * The list view sets this before it binds a model, and the border's visibility follows it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        _selectedBorder.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
