// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): how a part
// of the code is painted, and the colours of its parts.
package com.github.bririria.customqrgenerator.vector.style

import android.graphics.Paint

interface QrVectorColor {
    fun paint(): Paint

    data class Solid(val color: Int) : QrVectorColor {
        override fun paint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = this@Solid.color
            style = Paint.Style.FILL
        }
    }

    object Unspecified : QrVectorColor {
        override fun paint(): Paint = Paint().apply { color = android.graphics.Color.TRANSPARENT }
    }
}

data class QrVectorColors(
    val dark: QrVectorColor = QrVectorColor.Solid(android.graphics.Color.BLACK),
    val light: QrVectorColor = QrVectorColor.Unspecified,
    val ball: QrVectorColor = QrVectorColor.Unspecified,
    val frame: QrVectorColor = QrVectorColor.Unspecified,
)

data class QrVectorShapes(
    val darkPixel: QrVectorPixelShape = QrVectorPixelShape.RoundCorners(0f),
    val ball: QrVectorBallShape = QrVectorBallShape.Circle(1f),
    val frame: QrVectorFrameShape = QrVectorFrameShape.RoundCorners(0f),
)
