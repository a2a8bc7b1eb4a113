/*
 * Draws a square frame shape as four overlapping strips, each one fifth of the size thick, along
 * the top, left, right and bottom edges.
 */
package com.github.bririria.customqrgenerator.vector

import android.graphics.Path

import com.github.bririria.customqrgenerator.style.Neighbors
import com.github.bririria.customqrgenerator.vector.style.QrVectorFrameShape

internal object DefaultVersionFrame : QrVectorFrameShape {
    override fun createPath(size: Float, neighbors: Neighbors): Path {

        return Path().apply {

            // For a size of 100, s is 20, so each strip is 20 thick.
            val s = size/5f

            addRect(0f, 0f, size, s, Path.Direction.CW)
            addRect(0f, 0f, s, size, Path.Direction.CW)
            addRect(size-s, 0f, size, size, Path.Direction.CW)
            addRect(0f, size-s, size, size, Path.Direction.CW)
        }
    }

}
