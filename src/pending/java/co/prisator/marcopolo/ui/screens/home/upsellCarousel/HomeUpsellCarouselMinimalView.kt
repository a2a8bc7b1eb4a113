/*
 * Inflates the minimal upsell banner into this ConstraintLayout and fills its primary text, action
 * text and colour, and chevron visibility from a HomeUpsellCarouselMinimalViewModel built on a
 * ContextRepository. updateUI can be called again later to refresh the widgets from the current
 * subscription state.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.repository.ContextRepository

class HomeUpsellCarouselMinimalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    val viewModel: HomeUpsellCarouselMinimalViewModel

    /**
     * The three widget lookups are lazy, so each runs on first use, which must come after the
     * layout is inflated in init.
     */
    private val _primaryTextView: TextView by lazy {
        findViewById<TextView>(R.id.minimal_upsell_carousel_primary_text_view)
    }
    private val _actionTextView: TextView by lazy {
        findViewById<TextView>(R.id.minimal_upsell_carousel_action_text_view)
    }
    private val _chevronImageView: ImageView by lazy {
        findViewById<ImageView>(R.id.minimal_upsell_carousel_chevron_image_view)
    }

    init {
        viewModel = HomeUpsellCarouselMinimalViewModel(ContextRepository(context))

        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        layoutInflater.inflate(R.layout.home_upsell_carousel_minimal_view, this, true)

        // Runs only after inflate, because updateUI touches the lazy widgets.
        updateUI()
    }

    fun updateUI() {
        _primaryTextView.text = viewModel.getPrimaryTextViewText()
        _actionTextView.text = viewModel.getActionTextViewText()
        _actionTextView.setTextColor(viewModel.getActionTextViewTextColor())

        _chevronImageView.visibility = viewModel.getChevronImageViewVisibility()
    }
}
