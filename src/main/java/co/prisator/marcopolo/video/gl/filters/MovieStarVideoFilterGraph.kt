/*
 * Builds one node that chains levels, grayscale and vignette filters in that order. groupedFilter
 * builds the same chain as a GPUImageFilterGroup, from new filter instances rather than the ones
 * in the graph.
 */
package co.prisator.marcopolo.video.gl.filters

import android.graphics.PointF
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter

class MovieStarVideoFilterGraph(
    name: String,
    englishName: String,
) : VideoFilterGraph(name, englishName) {

    init {
        val node = VideoFilterNode()

        node.addFilter(levelsFilter())
        node.addFilter(grayscaleFilter())
        node.addFilter(vignetteFilter())

        _initialNodes.add(node)
        _terminalNode = node
    }

    companion object {
        private fun grayscaleFilter(): GPUImageFilter = GPUImageGrayscaleFilter()

        private fun vignetteFilter(): GPUImageFilter = GPUImageVignetteFilter().apply {
            // Normalized coordinates, so (0.5, 0.5) is the frame centre.
            setVignetteCenter(PointF(0.5f, 0.5f))
            // Darkening begins at 0.1 and is complete at 0.8.
            setVignetteStart(0.1f)
            setVignetteEnd(0.8f)
        }

        private fun levelsFilter(): GPUImageFilter = GPUImageLevelsFilter().apply {
            // Sets min 0.10, mid 1.75 and max 0.7 on all colour channels.
            setMin(0.10f, 1.75f, 0.7f)
        }

        /**
         * Uses the same settings as the node chain, so both paths look alike.
         */
        fun groupedFilter() = GPUImageFilterGroup().also {
            it.addFilter(levelsFilter())
            it.addFilter(grayscaleFilter())
            it.addFilter(vignetteFilter())
        }
    }
}
