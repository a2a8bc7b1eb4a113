/*
 * Defines a uniform ContentScale that keeps the source's aspect ratio and scales it to fit inside
 * the destination.
 */
package co.prisator.common.utils

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor

val ContentScale.Companion.fillAspect: ContentScale
    get() = object: ContentScale {
        override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
            val srcAspect = srcSize.width / srcSize.height
            val dstAspect = dstSize.width / dstSize.height
            // A relatively wider source is scaled by width: 200x100 into 100x100 gives 0.5,
            // drawing 100x50; taller or equal-aspect sources are scaled by height instead.
            return if (srcAspect > dstAspect) {
                val scale = computeFillWidth(srcSize, dstSize)
                ScaleFactor(scale, scale)
            } else {
                val scale = computeFillHeight(srcSize, dstSize)
                ScaleFactor(scale, scale)
            }
        }

    }

private fun computeFillWidth(srcSize: Size, dstSize: Size) = dstSize.width / srcSize.width

private fun computeFillHeight(srcSize: Size, dstSize: Size) = dstSize.height / srcSize.height
