/*
 * A carousel page view that inflates its layout into itself and shows one page's image and
 * description. On small and normal screens it also locks the image to a fixed width-to-height
 * ratio, once, during construction.
 */
package co.prisator.marcopolo.ui.screens.plusTour

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import co.prisator.marcopolo.databinding.PlusTourPageViewBinding

class PlusTourPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val _viewBinding = PlusTourPageViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val _rootLayout: ConstraintLayout
        get() = _viewBinding.root

    private val _imageView: ImageView
        get() = _viewBinding.plusTourPageImageView

    private val _descriptionTextView: TextView
        get() = _viewBinding.plusTourDescriptionTextView

    init {
        // Masking keeps only the size-bucket bits, since screenLayout also packs other flags.
        val screenLayoutSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL || screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            // small and normal screens give the image a fixed aspect ratio
            val constraintSet = ConstraintSet()
            // Cloning copies the current constraints first, so applyTo changes only the image
            // ratio and keeps every other constraint in the layout.
            constraintSet.clone(_rootLayout)
            constraintSet.setDimensionRatio(_imageView.id, "720:750")
            constraintSet.applyTo(_rootLayout)
        }
    }

    /**
     * Safe to call again on reuse; each call replaces both the image and the text.
     */
    fun bind(page: PlusTourCarouselPage) {
        _imageView.setImageResource(page.imageResource)
        _descriptionTextView.setText(page.descriptionStringResource)
    }
}
