/*
 * Shows one carousel page. Init inflates the layout into the view itself and wires both buttons.
 * bind gives the page and state to a view model, then copies the model's title, image visibility,
 * title size, description, button text and button visibility onto the child views. Both buttons
 * report the page bound at click time to the listener. A recycled view therefore reports the page
 * it last bound, not the page it first showed.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.repository.ContextRepository
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.utils.StringUtils

class HomeUpsellCarouselPageView(context: Context, private val _listener: HomeUpsellCarouselPageViewListener) : FrameLayout(context) {

    /**
     * Child views are looked up lazily, on first use, after init has inflated the layout.
     */
    private val _imageView by lazy { findViewById<ImageView>(R.id.home_upsell_carousel_page_image_view) }
    private val _titleTextView by lazy { findViewById<TextView>(R.id.home_upsell_carousel_page_title_text_view) }
    private val _descriptionTextView by lazy { findViewById<TextView>(R.id.home_upsell_carousel_page_description_text_view) }
    private val _tryPlusButton by lazy { findViewById<MarcoPoloPlusButton>(R.id.home_upsell_carousel_page_try_plus_button) }
    private val _nonUpsellButton by lazy { findViewById<TextView>(R.id.home_upsell_carousel_nonupsell_button) }

    private val _viewModel = HomeUpsellCarouselPageViewModel(ContextRepository(context))

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.home_upsell_carousel_page_view, this, true)

        // Both buttons share one handler, so whichever is visible sends the same callback.
        listOf(_tryPlusButton, _nonUpsellButton).forEach {
            it.setOnClickListener {
                // The page is read when the click happens, so it is never the one captured at
                // wiring time.
                _listener.homeUpsellCarouselPageCallToActionButtonClicked(_viewModel.page)
            }
        }

    }

    fun bind(page: HomeUpsellCarouselPage, state: HomeUpsellCarouselState) {
        _viewModel.page = page
        _viewModel.setState(state)

        // Gives StringUtils the title text, the substring Plus and an orange colour span.
        StringUtils.setTextWithSpan(_titleTextView, _viewModel.titleTextViewText, "Plus", ForegroundColorSpan(resources.getColor(R.color.marco_polo_orange)))

        _imageView.visibility = _viewModel.imageViewVisibility

        // Converts the model's size from dp to pixels for this display; at density 2, 28 dp
        // becomes 56 px.
        _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _viewModel.titleTextViewTextSize, resources.displayMetrics))

        // The description comes through a callback rather than a return value; the text is set
        // when that callback runs, if this page is still the one bound.
        _viewModel.descriptionTextViewText {
            if (_viewModel.page == page) {
                _descriptionTextView.text = it
            }
        }

        _tryPlusButton.text = _viewModel.callToActionText
        _nonUpsellButton.text = _viewModel.callToActionText
        _tryPlusButton.visibility = _viewModel.tryPlusButtonVisibility
        _nonUpsellButton.visibility = _viewModel.nonUpsellButtonVisibility
    }
}
