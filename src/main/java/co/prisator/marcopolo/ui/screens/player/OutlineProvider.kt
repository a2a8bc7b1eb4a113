package co.prisator.marcopolo.ui.screens.player

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines a view as a rectangle of its own size with [cornerRadius] pixel corners; 0 gives square
 * corners.
 */
class OutlineProvider(private val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
    }
}
