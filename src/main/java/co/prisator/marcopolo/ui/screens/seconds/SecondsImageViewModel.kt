/*
 * Holds a card's observable flag, background and text, plus a static and an animated thumbnail
 * request that are readable from outside but settable only here. The delegate, implemented by
 * SecondsImageView, receives onImageUpdated callbacks.
 */
package co.prisator.marcopolo.ui.screens.seconds

import co.prisator.common.rx.Property
import co.prisator.datalayer.temp.NoteBackground

import com.facebook.imagepipeline.request.ImageRequest

class SecondsImageViewModel {
    val isCard = Property(false)
    val cardBackground = Property(NoteBackground.Blue)
    val cardText = Property("")

    var staticThumbRequest: ImageRequest? = null
        private set
    var animatedThumbRequest: ImageRequest? = null
        private set

    var delegate: Delegate? = null

    interface Delegate {
        fun onImageUpdated()
    }
}
