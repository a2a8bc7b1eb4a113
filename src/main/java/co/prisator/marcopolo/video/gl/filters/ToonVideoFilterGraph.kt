/*
 * Builds a branching graph in which a saturation node feeds two branches. The color branch
 * posterizes and blurs the frame. The line branch turns the frame into edge outlines. A combine
 * node multiplies the two branches together and is the graph's output. groupedFilter gives only
 * the color filters, without the line branch.
 */
package co.prisator.marcopolo.video.gl.filters

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.video.gl.CombineVideoFilterNode
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import co.prisator.marcopolo.video.gl.filters.ports.GPUImageDirectionalNonMaximumSuppressionFilter
import co.prisator.marcopolo.video.gl.filters.ports.GPUImageErosionFilter
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter

@StabilityInferred(parameters = 0)
class ToonVideoFilterGraph(name: String, englishName: String) : VideoFilterGraph(name, englishName) {
    init {
        val saturationNode = VideoFilterNode()
        saturationNode.addFilter(saturationFilter())

        val colorNode = VideoFilterNode()
        colorNode.addFilter(posterizeFilter())
        colorNode.addFilter(boxBlurFilter())

        val lineNode = VideoFilterNode(saturationNode).apply {
            val d = GPUImageDirectionalSobelEdgeDetectionFilter()
            d.setLineSize(0.75f)

            // Grayscale, blur, directional Sobel, non-maximum suppression and weak-pixel inclusion
            // run in order to produce thin edge lines.
            addFilter(GPUImageGrayscaleFilter())
            addFilter(GPUImageBoxBlurFilter(1.0f))
            addFilter(d)
            addFilter(GPUImageDirectionalNonMaximumSuppressionFilter(0.3f, 0.1f))
            addFilter(GPUImageWeakPixelInclusionFilter())
            // Inverting makes the edges dark on white, so in the multiply blend white areas leave
            // the color branch unchanged and only edges darken it.
            addFilter(GPUImageColorInvertFilter())
            addFilter(GPUImageErosionFilter())
            // Partial opacity keeps the outlines from reaching full black in the blend.
            addFilter(GPUImageOpacityFilter(0.75f))
        }

        // Input slot 0 receives the color branch and slot 1 the line branch.
        val combineNode = CombineVideoFilterNode(GPUImageMultiplyBlendFilter())

        saturationNode.addTarget(colorNode)
        colorNode.addCombineTarget(combineNode, 0)

        saturationNode.addTarget(lineNode)
        lineNode.addCombineTarget(combineNode, 1)

        // Only the saturation node takes input frames. The output comes from the combine node,
        // after both branches meet.
        _initialNodes.add(saturationNode)
        _terminalNode = combineNode
    }

    companion object {
        private fun saturationFilter(): GPUImageFilter {
            return GPUImageSaturationFilter(2.7f)
        }

        private fun posterizeFilter(): GPUImageFilter {
            return GPUImagePosterizeFilter(5)
        }

        private fun boxBlurFilter(): GPUImageFilter {
            return GPUImageBoxBlurFilter(1.0f)
        }

        /**
         * Returns the color filters of this graph combined into a single
         * filter group.
         */
        fun groupedFilter(): GPUImageFilterGroup {
            val filterGroup = GPUImageFilterGroup().apply {
                addFilter(posterizeFilter())
                addFilter(boxBlurFilter())
            }

            // Here saturation runs after posterize and blur, which is the reverse of the graph's
            // order.
            return GPUImageFilterGroup().apply {
                addFilter(filterGroup)
                addFilter(saturationFilter())
            }
        }
    }
}
