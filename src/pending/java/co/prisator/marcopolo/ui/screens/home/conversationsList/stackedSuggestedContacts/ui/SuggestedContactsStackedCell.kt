/*
 * Hosts a stacked suggested-contacts view as a single list cell. The adapter is attached once,
 * when the binding is created. Each bind then copies the adapter's current list into the cell's
 * model through updateModel. The modelId is fixed at 0 and the model starts as an empty list.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui

import android.annotation.SuppressLint
import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SuggestedContactsStackedCellBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SuggestedContactsStackedCell(
    private val adapter: SuggestedContactsAdapter
) : DiffableViewItem<SuggestedContactsStackedCellBinding, List<User>>(
    modelId = 0,
    model = listOf(),
    resId = R.layout.suggested_contacts_stacked_cell
) {
    override fun initialize(view: View) = SuggestedContactsStackedCellBinding
        .bind(view)
        .apply { stackedSuggestedContactsView.setAdapter(adapter) }

    @SuppressLint("NotifyDataSetChanged")
    override fun bind(viewBinding: SuggestedContactsStackedCellBinding, position: Int) {
        updateModel(adapter.currentList)
    }
}
