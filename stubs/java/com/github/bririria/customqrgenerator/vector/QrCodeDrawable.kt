// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): draws the
// encoded data with the options' shapes and colours, the three finder patterns as frame and ball, and the logo
// in the centre with no dark module under it or its clear space.
package com.github.bririria.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.github.bririria.customqrgenerator.QrData
import com.github.bririria.customqrgenerator.encoder.ErrorCorrection
import com.github.bririria.customqrgenerator.encoder.QrEncoder
import com.github.bririria.customqrgenerator.style.Neighbors
import com.github.bririria.customqrgenerator.vector.style.QrVectorColor

class QrCodeDrawable(
    private val data: QrData,
    private val options: QrVectorOptions = QrVectorOptions(),
) : Drawable() {
    // A logo hides modules, so a code with one keeps the most error correction.
    private val matrix = QrEncoder.encode(
        data.encode(),
        if (options.logo.drawable != null) ErrorCorrection.H else ErrorCorrection.M,
    )
    private var alpha = 255

    override fun draw(canvas: Canvas) {
        val side = minOf(bounds.width(), bounds.height()).toFloat()
        if (side <= 0f) return
        val margin = side * options.padding
        val module = (side - 2 * margin) / matrix.size
        val left = bounds.left + margin
        val top = bounds.top + margin

        val colors = options.colors
        val darkPaint = colors.dark.paint()
        val framePaint = (if (colors.frame is QrVectorColor.Unspecified) colors.dark else colors.frame).paint()
        val ballPaint = (if (colors.ball is QrVectorColor.Unspecified) colors.dark else colors.ball).paint()
        listOf(colors.light.paint(), darkPaint, framePaint, ballPaint).forEach { it.alpha = it.alpha * alpha / 255 }

        canvas.drawRect(bounds, colors.light.paint())

        val logoRect = logoRect(left, top, side - 2 * margin)
        val clearRect = logoRect?.let {
            val pad = it.width() * options.logo.padding.value
            RectF(it.left - pad, it.top - pad, it.right + pad, it.bottom + pad)
        }

        val pixel = options.shapes.darkPixel
        for (y in 0 until matrix.size) for (x in 0 until matrix.size) {
            if (!matrix[x, y] || inFinder(x, y)) continue
            val px = left + x * module
            val py = top + y * module
            if (clearRect != null && RectF.intersects(clearRect, RectF(px, py, px + module, py + module))) continue
            val path = pixel.createPath(module, neighbors(x, y))
            path.offset(px, py)
            canvas.drawPath(path, darkPaint)
        }

        val n = matrix.size
        for ((fx, fy) in listOf(0 to 0, n - 7 to 0, 0 to n - 7)) {
            val frame = options.shapes.frame.createPath(7 * module, Neighbors.Empty)
            frame.offset(left + fx * module, top + fy * module)
            canvas.drawPath(frame, framePaint)
            val ball = options.shapes.ball.createPath(3 * module, Neighbors.Empty)
            ball.offset(left + (fx + 2) * module, top + (fy + 2) * module)
            canvas.drawPath(ball, ballPaint)
        }

        val logo = options.logo.drawable
        if (logo != null && logoRect != null) {
            val save = canvas.save()
            val clip = options.logo.shape.createPath(logoRect.width())
            clip.offset(logoRect.left, logoRect.top)
            canvas.clipPath(clip)
            logo.setBounds(
                logoRect.left.toInt(), logoRect.top.toInt(), logoRect.right.toInt(), logoRect.bottom.toInt()
            )
            logo.alpha = alpha
            logo.draw(canvas)
            canvas.restoreToCount(save)
        }
    }

    private fun logoRect(left: Float, top: Float, codeSide: Float): RectF? {
        if (options.logo.drawable == null) return null
        val size = codeSide * options.logo.size
        val cx = left + codeSide / 2
        val cy = top + codeSide / 2
        return RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
    }

    private fun inFinder(x: Int, y: Int): Boolean {
        val n = matrix.size
        return (x < 7 && y < 7) || (x >= n - 7 && y < 7) || (x < 7 && y >= n - 7)
    }

    private fun isDark(x: Int, y: Int) = x in 0 until matrix.size && y in 0 until matrix.size && matrix[x, y]

    private fun neighbors(x: Int, y: Int) = Neighbors(
        topLeft = isDark(x - 1, y - 1), top = isDark(x, y - 1), topRight = isDark(x + 1, y - 1),
        left = isDark(x - 1, y), right = isDark(x + 1, y),
        bottomLeft = isDark(x - 1, y + 1), bottom = isDark(x, y + 1), bottomRight = isDark(x + 1, y + 1),
    )

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }
}
