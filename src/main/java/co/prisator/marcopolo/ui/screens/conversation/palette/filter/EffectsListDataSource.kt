/*
 * Describes a titled set of GPUImage filters keyed by video filter, with a fallback bitmap for
 * previews.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.filter

import android.graphics.Bitmap
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import jp.co.cyberagent.android.gpuimage.GPUImage

interface EffectsListDataSource {

    val title: String

    val effects: Map<VideoFilterGraph.VideoFilter, GPUImage>

    val defaultBaseImage: Bitmap
}
