/*
 * Adapts a fixed list of PlusFeatureListTakeoverRow to a RecyclerView, creating a
 * PlusFeatureListTakeoverRowView in code for each holder and binding the row at each position into
 * it. The list is captured at construction and no change notifications are sent, so different
 * content needs a new adapter.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PlusFeatureListTakeoverRecyclerAdapter(
    private val _rows: List<PlusFeatureListTakeoverRow>
) : RecyclerView.Adapter<PlusFeatureListTakeoverRecyclerAdapter.ViewHolder>() {
    class ViewHolder(val view: PlusFeatureListTakeoverRowView) :
        RecyclerView.ViewHolder(view)

    /**
     * There is a single view type; each row view fills the parent's width and wraps its content in
     * height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = PlusFeatureListTakeoverRowView(parent.context).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = _rows[position]
        holder.view.bind(row)
    }

    override fun getItemCount() = _rows.size
}
