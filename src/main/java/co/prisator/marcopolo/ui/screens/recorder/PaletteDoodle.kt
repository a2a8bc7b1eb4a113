/*
 * Pairs a stroke colour with its Path; reset empties that path in place.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.graphics.Path

data class PaletteDoodle(
    val color: Int,
    val path: Path
) {

    fun reset() {
        path.reset()
    }
}
