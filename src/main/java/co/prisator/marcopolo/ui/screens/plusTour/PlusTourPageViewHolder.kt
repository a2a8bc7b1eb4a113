/*
 * Holds one inflated tour page view and fills its image and text from the resource ids of a
 * TourCarouselPage.
 */
package co.prisator.marcopolo.ui.screens.plusTour

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.databinding.PlusTourPageViewBinding

@StabilityInferred(parameters = 0)
class PlusTourPageViewHolder(private val binding: PlusTourPageViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates against the parent so the layout params fit the pager, but with attachToParent
         * false because RecyclerView attaches the view itself.
         */
        fun createViewHolder(parent: ViewGroup): PlusTourPageViewHolder {
            val binding =
                PlusTourPageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlusTourPageViewHolder(binding)
        }
    }

    fun bind(page: TourCarouselPage) {
        binding.plusTourPageImageView.setImageResource(page.imageResource)
        binding.plusTourDescriptionTextView.setText(page.descriptionStringResource)
    }
}
