/*
 * Adapts a list of carousel pages to a RecyclerView. Each holder wraps a
 * HomeUpsellCarouselPageView that receives the shared page listener. Binding passes the page at
 * that position to the view.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HomeUpsellCarouselRecyclerAdapter(
    private val _pages: ArrayList<HomeUpsellCarouselPage>,
    private val _pageListener: HomeUpsellCarouselPageViewListener
) : RecyclerView.Adapter<HomeUpsellCarouselRecyclerAdapter.ViewHolder>() {

    class ViewHolder(val view: HomeUpsellCarouselPageView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * viewType is ignored. Every page view gets MATCH_PARENT in both directions, so each item
         * fills the carousel.
         */
        return ViewHolder(
            HomeUpsellCarouselPageView(
                parent.context,
                _pageListener
            ).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val page = _pages[position]
        holder.view.bind(page)
    }

    override fun getItemCount(): Int {
        // The size is read from the constructor's list on each call, so changes to that list need
        // an adapter notify.
        return _pages.size
    }
}
