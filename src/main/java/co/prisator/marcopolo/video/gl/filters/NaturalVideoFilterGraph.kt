/*
 * Builds one node with a levels filter followed by a saturation filter. Callers can only use the
 * no-argument constructor, which passes null for both names. groupedFilter builds the same
 * two-step chain as a GPUImageFilterGroup.
 */
package co.prisator.marcopolo.video.gl.filters

import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter

class NaturalVideoFilterGraph private constructor(
    name: String?,
    englishName: String?,
) : VideoFilterGraph(name, englishName) {

    constructor() : this(null, null)

    init {
        val node = VideoFilterNode()

        node.addFilter(levelsFilter())
        node.addFilter(saturationFilter())

        _initialNodes.add(node)
        _terminalNode = node
    }

    override fun sendToEncoder() = false

    companion object {
        /**
         * Each call builds new filter instances.
         */
        fun groupedFilter() = GPUImageFilterGroup().also {
            it.addFilter(levelsFilter())
            it.addFilter(saturationFilter())
        }

        /**
         * 1.2 is above the neutral 1.0, so colours come out more saturated.
         */
        private fun saturationFilter(): GPUImageFilter = GPUImageSaturationFilter(1.2f)
        private fun levelsFilter(): GPUImageFilter = GPUImageLevelsFilter().apply {
            setMin(0.10f, 1.3f, 0.9f)
        }
    }
}
