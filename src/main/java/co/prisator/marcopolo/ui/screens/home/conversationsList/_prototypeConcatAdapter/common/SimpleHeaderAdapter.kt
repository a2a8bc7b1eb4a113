/*
 * Adapter for a single header row whose text is resolved from a string resource when its view
 * holder is created; the visibility flag switches the row count between one and zero.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.common

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

internal class SimpleHeaderAdapter(@StringRes val title: Int) : RecyclerView.Adapter<SimpleHeaderViewHolder>() {

    var isVisible: Boolean = true
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // A full refresh lets the list drop or re-add the single row.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleHeaderViewHolder {
        return SimpleHeaderViewHolder(parent, parent.context.getString(title))
    }

    override fun onBindViewHolder(holder: SimpleHeaderViewHolder, position: Int) {}

    override fun getItemCount(): Int {
        return if (isVisible) 1 else 0
    }
}
