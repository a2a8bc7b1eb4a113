// Stand-in for landscapist-fresco (com.skydoves.landscapist.fresco, not served by any registry): the load state
// of a FrescoImage.
package com.skydoves.landscapist.fresco

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter

@Immutable
sealed class FrescoImageState {
    data object None : FrescoImageState()

    data class Loading(val progress: Float) : FrescoImageState()

    data class Success(val painter: Painter?) : FrescoImageState()

    data class Failure(val reason: Throwable?) : FrescoImageState()
}
