/*
 * Inflates a placeholder cell that takes its layout params from SecondsViewHolder, so placeholders
 * and real cells share one size. The configure method shows or hides the cell's outline image.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsPlaceholderViewHolderBinding

class SecondsPlaceholderViewHolder(
    private val _viewBinding: SecondsPlaceholderViewHolderBinding
) : RecyclerView.ViewHolder(_viewBinding.root) {
    companion object {
        /**
         * Inflates with attachToRoot false, so the RecyclerView adds the view itself; the layout
         * params are applied before binding.
         */
        fun create(parent: ViewGroup): SecondsPlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.seconds_placeholder_view_holder, parent, false)
                .also { it.layoutParams = SecondsViewHolder.layoutParamsFor(it, parent) }
            return SecondsPlaceholderViewHolder(SecondsPlaceholderViewHolderBinding.bind(view))
        }
    }

    fun configure(showOutline: Boolean) {
        // GONE instead of INVISIBLE also removes the image from layout when there is no outline.
        _viewBinding.imageView.visibility = if (showOutline) View.VISIBLE else View.GONE
    }
}
