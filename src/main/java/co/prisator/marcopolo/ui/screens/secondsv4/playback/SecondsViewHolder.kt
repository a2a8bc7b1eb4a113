/*
 * Recycler view holder for one square second thumbnail. create inflates the layout and forces its
 * width and height to the playback list's item width. configure applies a view entity's border,
 * thumbnail and debug text, then wires the click and long-press callbacks. Because configure runs
 * on each bind, it sets every view it touches in both branches, so recycled holders carry no stale
 * state.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsViewHolderBinding
import co.prisator.marcopolo.utils.SecondsFeatures

class SecondsViewHolder(
    private val _viewBinding: SecondsViewHolderBinding,
) : RecyclerView.ViewHolder(_viewBinding.root) {

    companion object {

        // region public functions --------------------------------------------

        fun create(parent: ViewGroup): SecondsViewHolder {
            // Inflating with the parent but attachToRoot false yields layout params of the
            // parent's type without adding the view, and these are resized before binding.
            val viewBinding = LayoutInflater.from(parent.context)
                .inflate(R.layout.seconds_view_holder, parent, false)
                .also { it.layoutParams = layoutParamsFor(it, parent) }
                .let { SecondsViewHolderBinding.bind(it) }

            return SecondsViewHolder(
                viewBinding,
            )
        }

        fun layoutParamsFor(view: View, parent: ViewGroup): ViewGroup.LayoutParams {
            // Mutates and returns the view's existing params, so it relies on inflation with a
            // parent having set them.
            return (view.layoutParams).also {
                // square items sized to the playback recycler view's item width
                val itemWidthAndHeight = SecondsPlaybackRecyclerView.calculateItemWidth(parent.context)
                it.width = itemWidthAndHeight
                it.height = itemWidthAndHeight
            }
        }

        // endregion
    }

    // region public functions ------------------------------------------------

    fun configure(viewEntity: SecondsViewHolderViewEntity, onClick: () -> Unit, onLongPressed: () -> Unit) {
        _viewBinding.highlightedBorder.background = viewEntity.highlightedBorderBackground
        _viewBinding.highlightedBorder.isVisible = viewEntity.isHighlightedBorderVisible
        _viewBinding.thumbnailView.configure(viewEntity.thumbnailEntity)

        // Debug text appears only when the debugPlayback flag is on and the text is non-empty;
        // otherwise it is hidden and cleared so a recycled holder shows no old text.
        if (SecondsFeatures.debugPlayback && viewEntity.debugText.isNotEmpty()) {
            _viewBinding.textViewDebug.isVisible = true
            _viewBinding.textViewDebug.text = viewEntity.debugText
        } else {
            _viewBinding.textViewDebug.isVisible = false
            _viewBinding.textViewDebug.text = ""
        }

        // Listeners are replaced on every bind so each callback targets the current item.
        _viewBinding.thumbnailView.setOnClickListener { onClick() }
        _viewBinding.thumbnailView.setOnLongClickListener {
            onLongPressed()
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    // endregion

}
