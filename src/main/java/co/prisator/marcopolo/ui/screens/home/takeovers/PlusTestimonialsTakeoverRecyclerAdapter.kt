/*
 * Supplies a fixed list of testimonial pages to a RecyclerView. It creates one page view per
 * holder for a single variant and binds each position to its page. The variant is fixed for the
 * adapter's lifetime, so every holder inflates the same card layout.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant

class PlusTestimonialsTakeoverRecyclerAdapter(
    private val _pages: List<PlusTestimonialsTakeoverPage>,
    private val _variant: SubPlusOfferVariant
) : RecyclerView.Adapter<PlusTestimonialsTakeoverRecyclerAdapter.ViewHolder>() {

    class ViewHolder(val view: PlusTestimonialsTakeoverPageView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = PlusTestimonialsTakeoverPageView(parent.context, _variant)
        /**
         * Every page fills its parent in both directions.
         */
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position always stays below the size reported by getItemCount, so this index is within
        // the list.
        val item = _pages[position]
        holder.view.bind(item)
    }

    override fun getItemCount(): Int {
        return _pages.size
    }
}
