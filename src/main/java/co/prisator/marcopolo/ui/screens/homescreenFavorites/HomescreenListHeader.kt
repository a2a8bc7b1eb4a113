/*
 * A list header row that inflates its own title and action labels, fills the parent's width and
 * wraps its content's height. Callers set the title, the action label's text and visibility, and a
 * click listener after it is built. A click on the action label reaches the listener with the
 * whole header as the clicked view.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.HomescreenListHeaderBinding

class HomescreenListHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated views become children of this header before the init
     * block runs.
     */
    private val _viewBinding = HomescreenListHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private val homescreenHeaderTitleText: TextView
        get() = _viewBinding.homescreenListHeaderTitleText

    private val homescreenHeaderActionText: TextView
        get() = _viewBinding.homescreenListHeaderActionText

    init {
        // A newly built view usually has no params yet, so a new set is made; otherwise the
        // existing width and height are overwritten.
        var lp = layoutParams as LayoutParams?
        if (lp == null) {
            lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        } else {
            lp.width = LayoutParams.MATCH_PARENT
            lp.height = LayoutParams.WRAP_CONTENT
        }

        layoutParams = lp
    }

    fun setTitleText(title: String) {
        homescreenHeaderTitleText.text = title
    }

    fun setActionText(visible: Boolean, text: String) {
        if (visible) {
            homescreenHeaderActionText.visibility = VISIBLE
            homescreenHeaderActionText.text = text
        } else {
            // GONE lets the label take no space, and the old text stays on it.
            homescreenHeaderActionText.visibility = GONE
        }
    }

    fun setHeaderClickListener(clickListener: OnClickListener) {
        // Only the action label is clickable, but the callback gets this header, not the TextView.
        homescreenHeaderActionText.setOnClickListener { clickListener.onClick(this) }
    }
}
