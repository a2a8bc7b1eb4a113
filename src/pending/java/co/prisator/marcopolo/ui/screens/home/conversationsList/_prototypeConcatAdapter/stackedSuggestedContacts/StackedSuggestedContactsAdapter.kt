/*
 * Wraps a nested suggested-contacts adapter in at most one outer row. Submitted contacts go to the
 * inner adapter, and this adapter shows the single row holding it only when the list is non-empty.
 * Every created holder gets the same inner adapter.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.stackedSuggestedContacts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactsAdapter

internal class StackedSuggestedContactsAdapter : RecyclerView.Adapter<StackedSuggestedContactsViewHolder>(),
    LogProducer {

    private val suggestedContactsAdapter = SuggestedContactsAdapter()

    private var size: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StackedSuggestedContactsViewHolder {
        return StackedSuggestedContactsViewHolder(parent, suggestedContactsAdapter)
    }

    override fun onBindViewHolder(holder: StackedSuggestedContactsViewHolder, position: Int) {
        // no - op
    }

    override fun getItemCount(): Int {
        return size
    }

    fun submitList(data: List<SuggestedContactViewEntity>) {
        this.suggestedContactsAdapter.submitList(data)
        val oldSize = size
        // Capped at one: three contacts give size 1, and none gives 0.
        size = data.size.coerceAtMost(1)
        // Only a change between 0 and 1 is signalled; a second non-empty list sends no outer
        // notification.
        if (size > oldSize) {
            notifyItemInserted(0)
        } else if (size < oldSize) {
            notifyItemRemoved(0)
        }
    }
}
