/*
 * Banner view that inflates its own layout and fills its one text view from a view model that
 * reads string resources through a repository built on this view's context.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.repository.ContextRepository

class LegacyRemovalMinimalBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val _viewModel = LegacyRemovalMinimalBannerViewModel(ContextRepository(context))
    /**
     * Lazy, so the lookup runs on first use inside init, after inflate has attached the layout; an
     * eager lookup would run before the child view exists.
     */
    private val _primaryTextView: TextView by lazy { findViewById(R.id.legacy_removal_minimal_banner_primary_text_view) }

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's children are added directly to this
        // ConstraintLayout.
        inflater.inflate(R.layout.legacy_removal_minimal_banner_view, this, true)
        _primaryTextView.text = _viewModel.getPrimaryTextViewText()
    }
}
