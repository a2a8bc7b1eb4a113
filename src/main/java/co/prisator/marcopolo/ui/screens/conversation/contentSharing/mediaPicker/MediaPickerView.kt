/*
 * A vertical, transparent layout that inflates its picker content into itself. It exposes the
 * camera and gallery image views for callers to attach handlers to, and it can show or hide the
 * palette arrow.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.MediaPickerViewBinding

class MediaPickerView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setBackgroundResource(R.color.transparent)
    }

    /**
     * Passing this as the parent attaches the inflated views as children. This initializer runs
     * before the secondary constructor body sets the orientation.
     */
    private val viewBinding = MediaPickerViewBinding.inflate(LayoutInflater.from(context), this)

    val btnCamera: ImageView
        get() = viewBinding.mediaPickerCam

    val btnGallery: ImageView
        get() = viewBinding.mediaPickerGrid

    private val paletteArrow: View
        get() = viewBinding.mediaPickerPaletteTop.paletteArrow

    fun setPaletteArrowVisibility(b: Boolean) {
        // GONE, not INVISIBLE, so a hidden arrow takes up no layout space.
        paletteArrow.visibility = if (b) View.VISIBLE else View.GONE
    }
}
