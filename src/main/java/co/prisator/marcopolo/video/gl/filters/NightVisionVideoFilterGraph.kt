/*
 * Builds a one-node graph whose only filter raises exposure. It also turns off the base graph's
 * auto exposure.
 */
package co.prisator.marcopolo.video.gl.filters

import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilter

class NightVisionVideoFilterGraph(
    name: String,
    englishName: String,
) : VideoFilterGraph(name, englishName) {

    init {
        val node = VideoFilterNode()
        node.addFilter(imageExposureFilter())
        _initialNodes.add(node)
        _terminalNode = node
    }

    override fun addAutoExposure() = false

    companion object {
        /**
         * Exposure 3.0 brightens the frame strongly, since 0 leaves it unchanged.
         */
        fun imageExposureFilter(): GPUImageFilter = GPUImageExposureFilter(3.0f)
    }
}
