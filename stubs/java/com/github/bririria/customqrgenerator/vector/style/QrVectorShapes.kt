// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): the shapes
// of dark modules, finder frames and finder balls, each as a path in a square of the given size.
package com.github.bririria.customqrgenerator.vector.style

import android.graphics.Path
import com.github.bririria.customqrgenerator.style.Neighbors

interface QrVectorShapeModifier {
    fun createPath(size: Float, neighbors: Neighbors): Path
}

interface QrVectorPixelShape : QrVectorShapeModifier {
    /** A square whose corners are rounded by corner (0 square, 1 fully round) of half its side. */
    data class RoundCorners(val corner: Float) : QrVectorPixelShape {
        override fun createPath(size: Float, neighbors: Neighbors): Path = roundSquare(size, corner)
    }
}

interface QrVectorBallShape : QrVectorShapeModifier {
    /** A circle of size times the ball's side. */
    data class Circle(val size: Float) : QrVectorBallShape {
        override fun createPath(size: Float, neighbors: Neighbors): Path = Path().apply {
            addCircle(size / 2, size / 2, size * this@Circle.size / 2, Path.Direction.CW)
        }
    }
}

interface QrVectorFrameShape : QrVectorShapeModifier {
    /** A ring one seventh of its side thick, with corners rounded by corner of half its side. */
    data class RoundCorners(val corner: Float) : QrVectorFrameShape {
        override fun createPath(size: Float, neighbors: Neighbors): Path {
            val width = size / 7
            val outer = roundSquare(size, corner)
            val inner = roundSquare(size - 2 * width, corner).apply { offset(width, width) }
            return outer.apply {
                fillType = Path.FillType.EVEN_ODD
                addPath(inner)
            }
        }
    }
}

private fun roundSquare(size: Float, corner: Float): Path = Path().apply {
    val radius = size / 2 * corner.coerceIn(0f, 1f)
    addRoundRect(0f, 0f, size, size, radius, radius, Path.Direction.CW)
}
