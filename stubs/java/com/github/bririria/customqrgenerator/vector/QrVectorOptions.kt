// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): the drawing
// options and the builder that makes them. Padding is the quiet margin on each side, as a fraction of the size.
package com.github.bririria.customqrgenerator.vector

import android.graphics.drawable.Drawable
import com.github.bririria.customqrgenerator.vector.style.QrVectorBallShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor
import com.github.bririria.customqrgenerator.vector.style.QrVectorColors
import com.github.bririria.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorLogo
import com.github.bririria.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.bririria.customqrgenerator.vector.style.QrVectorLogoShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorPixelShape
import com.github.bririria.customqrgenerator.vector.style.QrVectorShapes

data class QrVectorOptions(
    val padding: Float = 0f,
    val logo: QrVectorLogo = QrVectorLogo(),
    val colors: QrVectorColors = QrVectorColors(),
    val shapes: QrVectorShapes = QrVectorShapes(),
)

fun createQrVectorOptions(block: QrVectorOptionsBuilderScope.() -> Unit): QrVectorOptions =
    QrVectorOptionsBuilderScope().apply(block).build()

class QrVectorOptionsBuilderScope internal constructor() {
    var padding: Float = 0f
    private var logo = QrVectorLogo()
    private var colors = QrVectorColors()
    private var shapes = QrVectorShapes()

    fun logo(block: LogoBuilderScope.() -> Unit) {
        logo = LogoBuilderScope().apply(block).run { QrVectorLogo(drawable, size, padding, shape) }
    }

    fun colors(block: ColorsBuilderScope.() -> Unit) {
        colors = ColorsBuilderScope().apply(block).run { QrVectorColors(dark, light, ball, frame) }
    }

    fun shapes(block: ShapesBuilderScope.() -> Unit) {
        shapes = ShapesBuilderScope().apply(block).run { QrVectorShapes(darkPixel, ball, frame) }
    }

    internal fun build() = QrVectorOptions(padding, logo, colors, shapes)

    class LogoBuilderScope internal constructor() {
        var drawable: Drawable? = null
        var size: Float = 0.2f
        var padding: QrVectorLogoPadding = QrVectorLogoPadding.Empty
        var shape: QrVectorLogoShape = QrVectorLogoShape.Default
    }

    class ColorsBuilderScope internal constructor() {
        var dark: QrVectorColor = QrVectorColor.Solid(android.graphics.Color.BLACK)
        var light: QrVectorColor = QrVectorColor.Unspecified
        var ball: QrVectorColor = QrVectorColor.Unspecified
        var frame: QrVectorColor = QrVectorColor.Unspecified
    }

    class ShapesBuilderScope internal constructor() {
        var darkPixel: QrVectorPixelShape = QrVectorPixelShape.RoundCorners(0f)
        var ball: QrVectorBallShape = QrVectorBallShape.Circle(1f)
        var frame: QrVectorFrameShape = QrVectorFrameShape.RoundCorners(0f)
    }
}
