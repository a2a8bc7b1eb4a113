/*
 * A grid cell that inflates its layout into itself and shows one GIF result, with animation turned
 * on once at construction. Setting searchResult hands the thumbnail and small URLs to the image
 * view.
 */
package co.prisator.marcopolo.ui.prototypes.giphySearch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.databinding.GiphySearchGridCellBinding

class GiphySearchGridCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var searchResult: GiphySearchResult? = null
        set(value) {
            field = value
            // A null result passes null for both URLs.
            viewBinding.giphySearchGridCellThumb.setUrls(value?.thumbUrl, value?.smallUrl)
        }

    private val viewBinding: GiphySearchGridCellBinding

    init {
        viewBinding = GiphySearchGridCellBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.giphySearchGridCellThumb.setAnimationEnabled(true)
    }
}
