/*
 * Holds the carousel's first page, whose only field reached from code is its title text view. The
 * layout is inflated into this FrameLayout when the object is built.
 */
package co.prisator.marcopolo.ui.screens.plusFeaturesCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.databinding.PlusFeatureCarouselSplashPageViewBinding

class MarcoPoloPlusFeaturesCarouselSplashPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val _viewBinding = PlusFeatureCarouselSplashPageViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Public so the adapter can set the title once, when it creates this view.
     */
    val titleTextView: TextView get() = _viewBinding.plusFeatureCarouselSplashPageTitleTextView
}
