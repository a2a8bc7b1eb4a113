/*
 * Supplies one full-size page view for each entry in the page list. Each view is bound with the
 * same state fixed at construction, and button clicks go to one shared listener. The item count
 * follows the list's size at the time of each call.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HomeUpsellCarouselRecyclerAdapter(private val _pages: ArrayList<HomeUpsellCarouselPage>, private val _state: HomeUpsellCarouselState, private val _pageListener: HomeUpsellCarouselPageViewListener): RecyclerView.Adapter<HomeUpsellCarouselRecyclerAdapter.ViewHolder>() {

    class ViewHolder(val view: HomeUpsellCarouselPageView): RecyclerView.ViewHolder(view)

    /**
     * Each holder fills its parent in both directions, so one page takes up the whole carousel.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeUpsellCarouselRecyclerAdapter.ViewHolder {
        return ViewHolder(
            HomeUpsellCarouselPageView(parent.context, _pageListener).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )
    }

    override fun onBindViewHolder(holder: HomeUpsellCarouselRecyclerAdapter.ViewHolder, position: Int) {
        val page = _pages[position]
        holder.view.bind(page, _state)
    }

    override fun getItemCount(): Int = _pages.size
}
