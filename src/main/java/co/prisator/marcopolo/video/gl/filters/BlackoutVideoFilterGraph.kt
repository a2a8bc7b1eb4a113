/*
 * A filter graph that adds no nodes; @JvmOverloads lets Java callers omit either name, which then
 * defaults to null.
 */
package co.prisator.marcopolo.video.gl.filters

import co.prisator.marcopolo.video.gl.VideoFilterGraph
import kotlin.jvm.JvmOverloads

class BlackoutVideoFilterGraph @JvmOverloads constructor(
    name: String? = null,
    englishName: String? = null,
) : VideoFilterGraph(name, englishName)
