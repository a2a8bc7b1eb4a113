/*
 * Holds one filter entry of the palette: its filter type, the GPUImage that renders it, and an
 * observable preview that starts as the unfiltered bitmap until a filtered one is set.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.filter

import android.graphics.Bitmap
import co.prisator.common.rx.Property
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemViewModel
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import jp.co.cyberagent.android.gpuimage.GPUImage

class PaletteFilterItemViewModel(
    private val filterType: VideoFilterGraph.VideoFilter,
    bitmapImage: Bitmap,
    val filter: GPUImage
) : PaletteItemViewModel<VideoFilterGraph.VideoFilter> {

    override val title: String = filterType.translatedName
    override val isSelected: Property<Boolean> = Property(false)

    val image: Property<Bitmap> = Property(bitmapImage)

    /**
     * Filter items show their picture through image instead, so reading this throws
     * IllegalStateException.
     */
    override val imageResource: Property<Int>
        get() = throw IllegalStateException()
    override val value: VideoFilterGraph.VideoFilter
        get() = filterType
}
