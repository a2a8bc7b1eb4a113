/*
 * Turns the trash overview view model's sections into Groupie cells for a diffable list. Each
 * section's items become cells in order through createCells, and only the Conversations section
 * gets a header. The headline, upsell, empty state and header use fixed stable ids. Conversation
 * cells are keyed by their conversation id, so diffing can match rows across updates.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trashOverview

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.screens.storageHub.adapter.StorageHubRowEntity
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views.StorageHubTrashOverviewConversationCell
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views.StorageHubTrashOverviewEmptyStateCell
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views.StorageHubTrashOverviewHeadlineCell
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.views.StorageHubTrashOverviewUpsellCell

import com.xwray.groupie.Group

class StorageHubTrashOverviewCellFactory(
    private val upsellDelegate: StorageHubTrashOverviewUpsellCell.Delegate
) : DiffableCellFactory<StorageHubTrashOverviewViewModel.Sections, StorageHubTrashOverviewViewModel.Type>() {
    /**
     * Only Conversations gets a header, with its title shown, its divider hidden and a dimension
     * resource for its height. Every other section type returns null.
     */
    override fun headerForSection(sectionType: StorageHubTrashOverviewViewModel.Type): HeaderFooterDiffableViewItem<*, *>? {
        return when (sectionType) {
            is StorageHubTrashOverviewViewModel.Type.Conversations -> SectionHeaderView(
                SectionHeaderViewEntity(
                    stableId = CONVERSATIONS_HEADER_STABLE_ID,
                    title = TextViewEntity(textResource = R.string.trash_overview_chats_to_review),
                    titleVisible = true,
                    dividerVisible = false,
                    heightRes = R.dimen.trash_overview_section_header_view_height
                )
            )

            else -> null
        }
    }

    /**
     * Because this when is an expression with a single branch, it compiles only while every Type
     * is a BaseSection.
     */
    override fun itemsForSection(sectionType: StorageHubTrashOverviewViewModel.Type): List<Group> {
        return when (sectionType) {
            is StorageHubTrashOverviewViewModel.Type.BaseSection -> createCells(sectionType)
        }
    }

    private fun createCells(section: StorageHubTrashOverviewViewModel.Type.BaseSection): List<Group> {
        // The last-item flag compares index with items.size - 1. For example, with three items
        // only index 2 gets true. The check counts every item in the section, not just
        // conversations, so a conversation followed by a headline or upsell item gets false.
        return section.items.mapIndexed { index, type ->
            when (type) {
                is StorageHubTrashOverviewViewModel.Type.ItemType.Headline -> StorageHubTrashOverviewHeadlineCell(
                    HEADLINE_STABLE_ID,
                    StorageHubTrashOverviewHeadlineCell.ViewEntity(type.data)
                )

                is StorageHubTrashOverviewViewModel.Type.ItemType.Upsell -> StorageHubTrashOverviewUpsellCell(
                    UPSELL_STABLE_ID,
                    StorageHubRowEntity.UpsellEntity.TrashOverviewUpsellEntity,
                    upsellDelegate
                )

                is StorageHubTrashOverviewViewModel.Type.ItemType.EmptyState -> StorageHubTrashOverviewEmptyStateCell(
                    EMPTY_STATE_STABLE_ID
                )

                is StorageHubTrashOverviewViewModel.Type.ItemType.Conversation -> StorageHubTrashOverviewConversationCell(
                    type.conversation.conversationId,
                    StorageHubTrashOverviewConversationCell.ViewEntity(
                        type.conversation,
                        section.items.size - 1 == index,
                        MPApplication.getInstance().appComponent.conversationTitleBuilder
                    )
                )
            }
        }
    }

    /**
     * These distinct constants give the single headline, upsell, empty-state and header rows the
     * same identity every time the cells are rebuilt.
     */
    companion object {
        private const val HEADLINE_STABLE_ID = 1000L
        private const val UPSELL_STABLE_ID = 1001L
        private const val EMPTY_STATE_STABLE_ID = 1002L
        private const val CONVERSATIONS_HEADER_STABLE_ID = 1003L
    }
}
