/*
 * A compact upsell row that inflates its layout into itself and owns a view model. It copies the
 * model's text, color and chevron visibility into its child views. updateUI runs once at
 * construction and has to be called again after any preference the model reads changes, as the
 * controller does after the acknowledgement tap.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.HomeUpsellCarouselMinimalViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider

class HomeUpsellCarouselMinimalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Passing true attaches the inflated layout directly under this ConstraintLayout.
     */
    private val _viewBinding = HomeUpsellCarouselMinimalViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * This is public so callers can read the current call to action.
     */
    val viewModel = HomeUpsellCarouselMinimalViewModel(ResourceProvider(context))

    private val _primaryTextView: TextView
        get() = _viewBinding.minimalUpsellCarouselPrimaryTextView
    private val _actionTextView: TextView
        get() = _viewBinding.minimalUpsellCarouselActionTextView
    private val _chevronImageView: ImageView
        get() = _viewBinding.minimalUpsellCarouselChevronImageView

    init {
        updateUI()
    }

    /**
     * Each model getter re-derives the call to action from preferences, so a refresh always
     * reflects the latest stored flags.
     */
    fun updateUI() {
        _primaryTextView.text = viewModel.primaryTextViewText
        _actionTextView.text = viewModel.actionTextViewText
        _actionTextView.setTextColor(viewModel.actionTextViewTextColor)
        _chevronImageView.visibility = viewModel.chevronImageViewVisibility
    }
}
