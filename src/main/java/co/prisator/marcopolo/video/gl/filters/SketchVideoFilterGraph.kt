/*
 * Builds a one-node graph that blurs each frame and then applies a threshold sketch filter.
 * groupedFilter returns the same two filters, in the same order, as a standalone
 * GPUImageFilterGroup.
 */
package co.prisator.marcopolo.video.gl.filters

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import co.prisator.marcopolo.video.gl.filters.ports.GPUImageThresholdSketchFilter
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup

@StabilityInferred(parameters = 0)
class SketchVideoFilterGraph(name: String, englishName: String) : VideoFilterGraph(name, englishName) {
    init {
        val node = VideoFilterNode()

        // The blur is added first, so the sketch threshold works on the smoothed frame.
        node.addFilter(boxBlurFilter())
        node.addFilter(thresholdSketchFilter())

        _initialNodes.add(node)
        _terminalNode = node
    }

    companion object {
        /**
         * Each call makes a fresh filter, so the graph and the grouped filter never share filter
         * objects.
         */
        private fun boxBlurFilter(): GPUImageFilter {
            return GPUImageBoxBlurFilter(0.25f)
        }

        private fun thresholdSketchFilter(): GPUImageFilter {
            return GPUImageThresholdSketchFilter(0.9f, 0.4f)
        }

        /**
         * Returns the filters of this graph combined into a single
         * filter group.
         */
        fun groupedFilter(): GPUImageFilterGroup {
            val avFilter = GPUImageFilterGroup()

            avFilter.addFilter(boxBlurFilter())
            avFilter.addFilter(thresholdSketchFilter())

            return avFilter
        }
    }
}
