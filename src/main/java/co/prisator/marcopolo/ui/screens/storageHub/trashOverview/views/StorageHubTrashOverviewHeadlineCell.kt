/*
 * Renders the trash headline row: ViewEntity turns the view model's HeadlineData into a string
 * resource object and a color resource id, and bind resolves both against the row's context. Both
 * values are getters, so they follow the data on each read.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views

import android.view.View

import androidx.core.content.ContextCompat

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StorageHubTrashOverviewHeadlineCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.StorageHubTrashOverviewViewModel

class StorageHubTrashOverviewHeadlineCell(
    stableId: Long,
    private val viewEntity: ViewEntity
) : DiffableViewItem<StorageHubTrashOverviewHeadlineCellBinding, StorageHubTrashOverviewHeadlineCell.ViewEntity>(
    modelId = stableId,
    model = viewEntity,
    layoutRes = R.layout.storage_hub_trash_overview_headline_cell
) {

    private var _viewBinding: StorageHubTrashOverviewHeadlineCellBinding? = null

    override fun initialize(view: View): StorageHubTrashOverviewHeadlineCellBinding =
        StorageHubTrashOverviewHeadlineCellBinding.bind(view)

    override fun bind(viewBinding: StorageHubTrashOverviewHeadlineCellBinding, position: Int) {
        _viewBinding = viewBinding
        viewBinding.headlineTextView.text = viewEntity.headline.getString(viewBinding.root.context)
        // headlineTextColor holds a resource id, not a color value, so it goes through
        // ContextCompat before it is applied.
        viewBinding.headlineTextView.setTextColor(ContextCompat.getColor(viewBinding.root.context, viewEntity.headlineTextColor))
    }

    class ViewEntity(private val data: StorageHubTrashOverviewViewModel.HeadlineData) {
        val headline: StringResObject
            get() {
                return when {
                    data.hasConversationsInTrash -> {
                        val nextPoloRemovalDateFormatted = data.nextPoloRemovalDateFormatted
                        // There are three outcomes: conversations in trash with a known next
                        // removal date give a message formatted with that date; conversations in
                        // trash with no date fall back to the next-month message; nothing in trash
                        // gives the no-deletion message whatever the date.
                        when { nextPoloRemovalDateFormatted != null -> StringResObject(R.string.trash_overview_headline_polos_awaiting_deletion, arrayOf(nextPoloRemovalDateFormatted)); else -> StringResObject(R.string.trash_overview_headline_polos_awaiting_deletion_next_month) }
                    }
                    else -> StringResObject(R.string.trash_overview_headline_no_polos_awaiting_deletion)
                }
            }

        val headlineTextColor: Int
            get() = when {
                // The highlight color is used only while something awaits deletion, otherwise the
                // neutral one.
                data.hasConversationsInTrash -> R.color.flamenco
                else -> R.color.slate
            }
    }
}
