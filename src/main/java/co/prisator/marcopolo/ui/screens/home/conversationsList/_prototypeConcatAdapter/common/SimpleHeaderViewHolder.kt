/*
 * Inflates a header row from its layout into the parent without attaching it, binds the inflated
 * view, and sets the title once when the holder is built.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SimpleHeaderViewHolderBinding

internal class SimpleHeaderViewHolder(parent: ViewGroup, title: String) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.simple_header_view_holder,
            parent,
            false
        )
    ) {

    val binding = SimpleHeaderViewHolderBinding.bind(itemView)

    init {
        // The title is set only here and never rebound, so each holder keeps the title it was
        // created with.
        binding.headerTitleText.text = title
    }
}
