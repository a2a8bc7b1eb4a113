/*
 * Shows one feature page of the carousel as a title and a description. The layout is inflated once
 * when the view is built, and bind fills in the text. The adapter calls bind each time a holder is
 * reused for another position, so bind overwrites both fields every time.
 */
package co.prisator.marcopolo.ui.screens.plusFeaturesCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.databinding.PlusFeatureCarouselPageViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider

class MarcoPoloPlusFeatureCarouselPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * attachToParent is true, so the inflated views become children of this FrameLayout as soon as
     * the object is built.
     */
    private val _viewBinding = PlusFeatureCarouselPageViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _titleTextView: TextView get() = _viewBinding.plusFeatureCarouselPageTitleTextView
    private val _descriptionTextView: TextView get() = _viewBinding.plusFeatureCarouselPageDescriptionTextView

    fun bind(
        page: MarcoPoloPlusFeatureCarouselPage
    ) {
        // A new ResourceProvider is built from this view's context on each bind and serves only
        // the two lookups below.
        val repository = ResourceProvider(context)

        _titleTextView.text = page.title(repository)
        _descriptionTextView.text = page.description(repository)
    }
}
