/*
 * Supplies the palette's filter list: a localized title, one GPUImage per video filter, and a
 * placeholder bitmap read from resources. Every GPUImage is built once, while the instance is
 * constructed, by a private factory that sets one filter taken from the matching filter graph
 * class. The map's insertion order fixes the order in which a consumer such as the filters list
 * view model shows them.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.prisator.marcopolo.R
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.AmericaVideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.MovieStarVideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.NaturalVideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.NightVisionVideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.PopArtVideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.SketchVideoFilterGraph
import co.prisator.marcopolo.video.gl.filters.ToonVideoFilterGraph
import jp.co.cyberagent.android.gpuimage.GPUImage

class FiltersEffectsDataSource(private val context: Context) : EffectsListDataSource {

    override val title: String = context.getString(R.string.palette_filters)

    /**
     * mutableMapOf yields a LinkedHashMap, so iteration follows the order written here, and the
     * list view model selects NATURAL first by default. Calling the private factories from this
     * initializer works because they only read the constructor's context, which is set before
     * property initializers run.
     */
    override val effects: Map<VideoFilterGraph.VideoFilter, GPUImage> = mutableMapOf(
        VideoFilterGraph.VideoFilter.NATURAL to getNaturalFilter(),
        VideoFilterGraph.VideoFilter.MOVIE_STAR to getMovieStarFilter(),
        VideoFilterGraph.VideoFilter.POP_ART to getPopArtFilter(),
        VideoFilterGraph.VideoFilter.NIGHT_VISION to getNightVisionFilter(),
        VideoFilterGraph.VideoFilter.TOON to getToonFilter(),
        VideoFilterGraph.VideoFilter.AMERICA to getAmericaFilter(),
        VideoFilterGraph.VideoFilter.SKETCH to getSketchFilter()
    )

    /**
     * This is a getter, not a stored value, so each read decodes the drawable again and returns a
     * new Bitmap.
     */
    override val defaultBaseImage: Bitmap
        get() = BitmapFactory.decodeResource(context.resources, R.drawable.ic_filters_placeholder)

    /**
     * Each factory creates its own GPUImage, so no two filters share the instance that later
     * receives the preview image.
     */
    private fun getNaturalFilter() =
        GPUImage(context).apply { setFilter(NaturalVideoFilterGraph.groupedFilter()) }

    private fun getPopArtFilter() =
        GPUImage(context).apply { setFilter(PopArtVideoFilterGraph.lookupFilter()) }

    private fun getNightVisionFilter() =
        GPUImage(context).apply { setFilter(NightVisionVideoFilterGraph.imageExposureFilter()) }

    private fun getToonFilter() =
        GPUImage(context).apply { setFilter(ToonVideoFilterGraph.groupedFilter()) }

    private fun getMovieStarFilter() =
        GPUImage(context).apply { setFilter(MovieStarVideoFilterGraph.groupedFilter()) }

    private fun getAmericaFilter() =
        GPUImage(context).apply { setFilter(AmericaVideoFilterGraph.americaFilter()) }

    private fun getSketchFilter() =
        GPUImage(context).apply { setFilter(SketchVideoFilterGraph.groupedFilter()) }
}
