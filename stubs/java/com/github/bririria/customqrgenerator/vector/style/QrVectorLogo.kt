// Stand-in for the custom QR generator (com.github.bririria.customqrgenerator, no published artifact): the logo in
// the code's centre, its shape and the clear space around it.
package com.github.bririria.customqrgenerator.vector.style

import android.graphics.Path
import android.graphics.drawable.Drawable

interface QrVectorLogoShape {
    fun createPath(size: Float): Path

    object Default : QrVectorLogoShape {
        override fun createPath(size: Float): Path = Path().apply {
            addRect(0f, 0f, size, size, Path.Direction.CW)
        }
    }

    object Circle : QrVectorLogoShape {
        override fun createPath(size: Float): Path = Path().apply {
            addCircle(size / 2, size / 2, size / 2, Path.Direction.CW)
        }
    }
}

sealed class QrVectorLogoPadding(val value: Float) {
    /** No dark module is drawn under the logo nor within value times its size around it. */
    class Natural(padding: Float) : QrVectorLogoPadding(padding)

    object Empty : QrVectorLogoPadding(0f)
}

data class QrVectorLogo(
    val drawable: Drawable? = null,
    val size: Float = 0.2f,
    val padding: QrVectorLogoPadding = QrVectorLogoPadding.Empty,
    val shape: QrVectorLogoShape = QrVectorLogoShape.Default,
)
