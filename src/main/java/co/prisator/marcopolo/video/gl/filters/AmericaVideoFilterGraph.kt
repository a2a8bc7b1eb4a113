/*
 * Builds a one-node graph holding a single AmericaVideoFilter, which serves as both the only
 * initial node and the terminal node.
 */
package co.prisator.marcopolo.video.gl.filters

import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import jp.co.cyberagent.android.gpuimage.GPUImageFilter

class AmericaVideoFilterGraph(
    name: String,
    englishName: String,
) : VideoFilterGraph(name, englishName) {

    init {
        val node = VideoFilterNode()

        node.addFilter(americaFilter())

        _initialNodes.add(node)
        _terminalNode = node
    }

    companion object {
        /**
         * Returns a new filter on each call.
         */
        fun americaFilter(): GPUImageFilter = AmericaVideoFilter()
    }
}
