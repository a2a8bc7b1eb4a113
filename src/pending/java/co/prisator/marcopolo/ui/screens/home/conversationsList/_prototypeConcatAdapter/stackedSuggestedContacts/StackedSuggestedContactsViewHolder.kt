/*
 * Inflates the stacked suggested-contacts cell and attaches the given adapter to its stacked view
 * when the holder is built, so binding needs no further work.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.stackedSuggestedContacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SuggestedContactsStackedCellBinding

internal class StackedSuggestedContactsViewHolder(parent: ViewGroup, adapter: RecyclerView.Adapter<*>) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.suggested_contacts_stacked_cell,
            parent,
            false
        )
    ) {
    val binding = SuggestedContactsStackedCellBinding.bind(itemView)

    init {
        // This is set in init, so rebinds never reattach the adapter.
        this.binding.stackedSuggestedContactsView.setAdapter(adapter)
    }
}
