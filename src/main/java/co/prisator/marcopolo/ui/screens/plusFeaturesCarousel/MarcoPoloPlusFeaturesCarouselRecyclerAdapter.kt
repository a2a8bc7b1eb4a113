/*
 * Feeds the carousel's pager with one splash page followed by one page for each entry of pages.
 * getItemViewType marks position 0 as the splash type and every later position as the feature
 * type. onCreateViewHolder builds the matching view, and onBindViewHolder fills only feature
 * views, reading pages at position minus one. With three pages, getItemCount returns 4, and
 * position 3 shows pages[2].
 */
package co.prisator.marcopolo.ui.screens.plusFeaturesCarousel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R

class MarcoPoloPlusFeaturesCarouselRecyclerAdapter(
    private val pages: Array<MarcoPoloPlusFeatureCarouselPage>
) : RecyclerView.Adapter<MarcoPoloPlusFeaturesCarouselRecyclerAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val SPLASH_PAGE_VIEW_TYPE: Int = 0
        private const val FEATURE_PAGE_VIEW_TYPE: Int = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The splash title is set at creation because onBindViewHolder never touches splash views.
        val view = if (viewType == SPLASH_PAGE_VIEW_TYPE) {
            MarcoPoloPlusFeaturesCarouselSplashPageView(parent.context).apply {
                titleTextView.text = parent.context.getString(R.string.subscription_offer_choose_plan)
            }
        } else {
            MarcoPoloPlusFeatureCarouselPageView(parent.context)
        }

        // ViewPager2 requires its pages to fill the pager, so both dimensions are MATCH_PARENT.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // holder.view is a val, so the is check smart-casts it and bind can be called directly.
        if (holder.view is MarcoPoloPlusFeatureCarouselPageView) {
            // The splash page occupies position 0, so feature pages are offset by one
            val page = pages[position - 1]
            holder.view.bind(page)
        }
    }

    override fun getItemCount(): Int {
        return pages.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return SPLASH_PAGE_VIEW_TYPE

        return FEATURE_PAGE_VIEW_TYPE
    }
}
