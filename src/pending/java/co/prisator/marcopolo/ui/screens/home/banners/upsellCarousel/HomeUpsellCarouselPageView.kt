/*
 * Renders one carousel page as a FrameLayout: bind stores the page in a
 * HomeUpsellCarouselPageViewModel, then fills the title, image, description and buttons from that
 * view model's getters. The plan-specific Plus name is colored inside the title with a span. Both
 * the try-plus button and the non-upsell button report clicks to the listener with whichever page
 * is bound at click time, and the view model's visibility getters decide which of them shows.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeUpsellCarouselPageViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * Built in code with a listener argument, so it lacks the standard view constructors and the lint
 * warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class HomeUpsellCarouselPageView(
    context: Context,
    private val _listener: HomeUpsellCarouselPageViewListener
) : FrameLayout(context) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout.
     */
    private val _viewBinding =
        HomeUpsellCarouselPageViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Its page property is the single record of which page is bound; the click handlers and the
     * description callback both read it.
     */
    private val _viewModel = HomeUpsellCarouselPageViewModel(
        repository = ResourceProvider(context)
    )
    private val imageView: ImageView
        get() = _viewBinding.homeUpsellCarouselPageImageView
    private val titleTextView: TextView
        get() = _viewBinding.homeUpsellCarouselPageTitleTextView
    private val descriptionTextView: TextView
        get() = _viewBinding.homeUpsellCarouselPageDescriptionTextView
    private val tryPlusButton: MarcoPoloPlusButton
        get() = _viewBinding.homeUpsellCarouselPageTryPlusButton
    private val nonUpsellButton: TextView
        get() = _viewBinding.homeUpsellCarouselNonupsellButton

    init {
        // Each click reads _viewModel.page when it happens, not when the listener is set, so
        // rebinding changes the page reported.
        listOf(tryPlusButton, nonUpsellButton).forEach { button ->
            button.setOnClickListener {
                _listener.homeUpsellCarouselPageCallToActionButtonClicked(_viewModel.page)
            }
        }
    }

    fun bind(page: HomeUpsellCarouselPage) {
        _viewModel.page = page
        // Plus name to highlight inside the title; other plan types call AssertionFailure and fall
        // back to the family name.
        val plusTitle = when (SubscriptionPlanType.DEFAULT) {
            SubscriptionPlanType.FAMILY -> context.getString(R.string.plus_family)
            SubscriptionPlanType.INDIVIDUAL -> context.getString(R.string.plus)
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                context.getString(R.string.plus_family)
            }
        }

        // Colors the Plus name with pumpkin_plus inside the full title text.
        StringUtils.setTextWithSpan(
            textView = titleTextView,
            fullText = _viewModel.getTitleTextViewText(),
            subText = plusTitle,
            span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.pumpkin_plus))
        )
        imageView.visibility = _viewModel.getImageViewVisibility()
        // The view model gives the size in dp; it is converted to pixels with the display metrics
        // and applied as a pixel size.
        titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                _viewModel.getTitleTextViewTextSize(),
                resources.displayMetrics
            )
        )
        // The description may be set after bind returns, and only if this page is still bound.
        _viewModel.descriptionTextViewText { description ->
            if (_viewModel.page == page) {
                // Example: if the view is rebound from INTRODUCTION to WELCOME before the price
                // arrives, the late introduction description is dropped.
                setEmphasizedString(descriptionTextView, description)
            }
        }
        // Both buttons get the same text; only their visibility differs.
        tryPlusButton.setText(_viewModel.getCallToActionText())
        nonUpsellButton.setText(_viewModel.getCallToActionText())
        tryPlusButton.visibility = _viewModel.getTryPlusButtonVisibility()
        nonUpsellButton.visibility = _viewModel.getNonUpsellButtonVisibility()
    }
}
