/*
 * Feeds the tour pages to the pager, creating a PlusTourPageViewHolder for each view it needs and
 * binding the page at its position.
 */
package co.prisator.marcopolo.ui.screens.plusTour

import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class PlusTourRecyclerAdapter(private val _pages: List<TourCarouselPage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlusTourPageViewHolder.createViewHolder(parent)
    }

    /**
     * Every holder comes from onCreateViewHolder, so the type check passes; position indexes the
     * list given at construction.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = _pages[position]
        if (holder is PlusTourPageViewHolder) {
            holder.bind(page)
        }
    }

    override fun getItemCount(): Int {
        return _pages.size
    }
}
