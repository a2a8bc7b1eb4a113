/*
 * Supplies exactly one row whatever the data: a blank View with no content, so binding does
 * nothing.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapter

internal class StayOnTopWhileLoadingAdapter :
    RecyclerView.Adapter<RecyclerAdapter.ViewHolder<View>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapter.ViewHolder<View> {
        // Single empty placeholder view; it has no content to bind.
        val view = View(parent.context)

        // The blank view gets no layout params here, so the RecyclerView falls back to its layout
        // manager's defaults.
        return object : RecyclerAdapter.ViewHolder<View>(view) {}
    }

    /**
     * The count never changes, so this adapter always contributes one row and never reports itself
     * empty.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: RecyclerAdapter.ViewHolder<View>, position: Int) {}
}
