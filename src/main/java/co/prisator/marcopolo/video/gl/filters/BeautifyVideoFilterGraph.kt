/*
 * Feeds the input, unchanged, both straight into a CombineVideoFilterNode and through a bilateral
 * blur into it, then passes the result to a final pass-through node. In low power mode,
 * onBecameActive swaps the whole branch for the final node alone.
 */
package co.prisator.marcopolo.video.gl.filters

import co.prisator.common.core.ResourceManager
import co.prisator.marcopolo.video.gl.CombineVideoFilterNode
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilter

/**
 * Combines the input with a bilateral-filtered copy of itself through [BeautifyVideoFilter].
 */
class BeautifyVideoFilterGraph(
    name: String,
    englishName: String,
) : VideoFilterGraph(name, englishName) {

    private val _nodes: ArrayList<VideoFilterNode>
    private val _finalNode: VideoFilterNode

    init {
        val preNode = VideoFilterNode()
        // A pass-through filter, so one node can fan the same frame out to the blur node and to
        // the combine node.
        preNode.addFilter(GPUImageFilter())

        val bilateralNode = VideoFilterNode()
        bilateralNode.addFilter(GPUImageBilateralFilter(4.0f))

        val beautifyNode = CombineVideoFilterNode(BeautifyVideoFilter())

        preNode.addTarget(bilateralNode)
        // Slot 0 of the combine node gets the unblurred frame and slot 1 gets the blurred one.
        preNode.addCombineTarget(beautifyNode, 0)
        bilateralNode.addCombineTarget(beautifyNode, 1)

        _finalNode = VideoFilterNode()
        _finalNode.addFilter(GPUImageFilter())
        beautifyNode.addTarget(_finalNode)

        // Kept apart from _initialNodes so onBecameActive can restore the full path after clearing
        // it.
        _nodes = arrayListOf(preNode)
        _initialNodes.addAll(_nodes)
        _terminalNode = _finalNode
    }

    override fun onBecameActive() {
        super.onBecameActive()

        // Cleared first, so each activation fills the list from scratch.
        _initialNodes.clear()

        // In low power mode the beautify nodes are skipped and input goes straight to the final node.
        if (ResourceManager.getInstance()!!.isLowPowerModeEnabled.get()) {
            _initialNodes.add(_finalNode)
        } else {
            _initialNodes.addAll(_nodes)
        }
    }

    override fun sendToEncoder() = false
}
