/*
 * Builds the home conversation list's rows. Each section value from ConversationsListViewModel is
 * turned into groupie Group cells, plus an optional header and footer, by overriding the
 * DiffableCellFactory hooks. Most cells get the shared cellsDelegate for their callbacks. The
 * birthday and suggested-contacts cells call the view model directly. A section with nothing to
 * show returns an empty list or a null header, so it takes up no rows. The factory keeps no
 * mutable state of its own and rebuilds every cell from the section value it is given.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.HeaderFooterDiffableViewItem
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderViewEntity
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListViewModel.Sections
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListViewModel.Type
import co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.ui.BirthdayTileCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.ui.BirthdayTileCellViewEntity
import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.ui.BroadcastInviteTileCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationsListDiffableItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.StayOnTopWhileLoadingCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyGroupCellInflater
import co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup.reskin.ConversationListCreateGroupDiffableItemV2Reskin
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin.HomeScreenEditFavoritesDiffableItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin.HomeScreenFavoritesDiffableItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin.HomeScreenFavoritesHeaderDiffableItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui.HighlightedConversationsListCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui.HighlightedConversationsListComposableCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.listolderchats.ConversationListOlderChatsCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.reminders.ui.RemindersCell
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin.StackedSuggestedContactsDiffableItemV2Reskin
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import com.xwray.groupie.Group

class ConversationsListCellFactory(
    private val viewModel: ConversationsListViewModel,
    private val resourceProvider: ResourceProviderIntf,
    private val cellsDelegate: ConversationsListCellFactoryDelegate,
    private val familyGroupCellInflater: FamilyGroupCellInflater,
    private val featureManager: HomeScreenFeatureManager
) : DiffableCellFactory<Sections, Type>() {

    /**
     * Only Favorites and Highlighted sections get a header, and only when they have items.
     * Returning null for every other case means no header row.
     */
    override fun headerForSection(sectionType: Type): HeaderFooterDiffableViewItem<*, *>? =
        when (sectionType) {
            is Type.Favorites -> {
                if (sectionType.favorites.isNotEmpty()) {
                    HomeScreenFavoritesHeaderDiffableItem(cellsDelegate)
                } else {
                    null
                }
            }
            is Type.Highlighted -> {
                if (sectionType.highlightedConversations.isNotEmpty()) {
                    // The header's stableId comes from the fixed ConversationListCellIds table, so
                    // diffing treats it as the same row across rebuilds.
                    SectionHeaderView(
                        SectionHeaderViewEntity(
                            stableId = ConversationListCellIds.HighlightedHeader.id,
                            title = TextViewEntity(
                                textResource = R.string.home_conversation_header_highlighted
                            ),
                            titleVisible = true,
                            dividerVisible = false,
                            backgroundColor = R.color.transparent
                        )
                    )
                } else {
                    null
                }
            }
            else -> null
        }

    /**
     * Only a non-empty Highlighted section gets a footer. It reuses SectionHeaderView but uses the
     * separate HighlightedFooter id, so it is never diffed as the header row.
     */
    override fun footerForSection(sectionType: Type): HeaderFooterDiffableViewItem<*, *>? {
        return when (sectionType) {
            is Type.Highlighted -> {
                if (sectionType.highlightedConversations.isNotEmpty()) {
                    SectionHeaderView(
                        SectionHeaderViewEntity(
                            stableId = ConversationListCellIds.HighlightedFooter.id,
                            title = TextViewEntity(
                                textResource = R.string.home_conversation_header_all_chats
                            ),
                            titleVisible = true,
                            dividerVisible = false,
                            backgroundColor = R.color.transparent
                        )
                    )
                } else {
                    null
                }
            }
            else -> null
        }
    }

    override fun itemsForSection(sectionType: Type): List<Group> {
        // The when has no else branch yet is returned as a value, so Type is sealed. A new Type
        // subclass will not compile until it is mapped here.
        return when (sectionType) {
            is Type.SuggestedContacts -> createSuggestedContactsCell(sectionType)
            is Type.CreateGroup -> createCreateGroupCell(sectionType.canShow)
            is Type.CreateFamilyGroup -> familyGroupCellInflater.createFamilyGroupCell(sectionType.info)
            is Type.ShowAllChats -> createShowAllChatsCell(sectionType)
            is Type.Conversations -> createConversationsCells(sectionType)
            is Type.Highlighted -> createHighlightedCells(sectionType)
            is Type.BroadcastInviteTile -> createBroadcastInviteTile(sectionType)
            is Type.BirthdayTile -> createBirthdayTile(sectionType)
            is Type.Reminders -> createRemindersCell(sectionType)
            is Type.Favorites -> createFavoritesCells(sectionType)
            is Type.StayOnTopWhileLoading -> listOf(StayOnTopWhileLoadingCell())
        }
    }

    /**
     * A non-empty list gives one cell per favorite, followed by a single edit cell. For example, 3
     * favorites give 4 cells. An empty list gives no cells at all, not even the edit cell.
     */
    private fun createFavoritesCells(sectionType: Type.Favorites): List<Group> {
        val cells = mutableListOf<Group>()
        if (sectionType.favorites.isNotEmpty()) {
            cells += sectionType.favorites.map {
                HomeScreenFavoritesDiffableItem(it, cellsDelegate)
            }.toMutableList()
            cells += HomeScreenEditFavoritesDiffableItem(ConversationListCellIds.FavoritesEdit.id, cellsDelegate)
        }
        return cells
    }

    /**
     * Any count of zero or less hides the cell. A count of 2 gives one RemindersCell with a fixed
     * stable id and count 2.
     */
    private fun createRemindersCell(sectionType: Type.Reminders): List<Group> {
        return if (sectionType.count > 0) {
            listOf(
                RemindersCell(
                    stableId = ConversationListCellIds.RemindersCell.id,
                    count = sectionType.count
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * A null user gives no tile. The user's id is the cell's id. The hide action goes straight to
     * the view model rather than through cellsDelegate.
     */
    private fun createBirthdayTile(sectionType: Type.BirthdayTile): List<Group> {
        return sectionType.user?.let { user ->
            listOf(BirthdayTileCell(
                user.userId,
                BirthdayTileCellViewEntity.convert(user.firstName, resourceProvider),
                { viewModel.onBirthdayCellHideClicked() }
            ))
        } ?: emptyList()
    }

    /**
     * The cell id is the invitation xid's hashCode widened to Long, so the same invitation keeps
     * the same id across rebuilds. A null invitation gives no tile.
     */
    private fun createBroadcastInviteTile(sectionType: Type.BroadcastInviteTile) =
        sectionType.broadcastInvitation?.let {
            listOf(
                BroadcastInviteTileCell(
                    it.xid.hashCode().toLong(),
                    it,
                    cellsDelegate
                )
            )
        } ?: emptyList()

    /**
     * The feature flag is read once for each item on every build, so a flag change takes effect at
     * the next rebuild. The composable cell receives cellsDelegate in two parameter slots.
     */
    private fun createHighlightedCells(sectionType: Type.Highlighted): List<Group> {
        return sectionType.highlightedConversations.map {
            if (featureManager.enableHighlightedCellWithCompose) {
                HighlightedConversationsListComposableCell(it, cellsDelegate, cellsDelegate)
            } else {
                HighlightedConversationsListCell(
                    highlightedConversationItem = it,
                    delegate = cellsDelegate
                )
            }
        }
    }

    /**
     * Gives one row per conversation, in the order the section lists them.
     */
    private fun createConversationsCells(sectionType: Type.Conversations): List<Group> =
        sectionType.conversations.map {
            ConversationsListDiffableItem(
                conversation = it,
                delegate = cellsDelegate
            )
        }

    private fun createShowAllChatsCell(sectionType: Type.ShowAllChats): List<Group> {
        // The test is != 0, so any non-zero count, including a negative one, shows the cell. A
        // count of 5 gives one cell with showMoreCount 5, and 0 gives none.
        return if (sectionType.hiddenChatsCount != 0) {
            listOf(ConversationListOlderChatsCell(showMoreCount = sectionType.hiddenChatsCount))
        } else {
            emptyList()
        }
    }

    private fun createCreateGroupCell(canShow: Boolean): List<Group> =
        if (canShow) listOf(ConversationListCreateGroupDiffableItemV2Reskin(cellsDelegate)) else emptyList()

    /**
     * Skip and invite both pass only the contact's id to the view model. An empty users list shows
     * no stacked card.
     */
    private fun createSuggestedContactsCell(contactsType: Type.SuggestedContacts): List<Group> =
        if (contactsType.users.isNotEmpty()) {
            listOf(
                StackedSuggestedContactsDiffableItemV2Reskin(
                    contacts = contactsType.users,
                    onSkipContact = { viewModel.onSuggestedContactSkipClicked(it.id) },
                    onInviteContact = { viewModel.onSuggestedContactInviteClicked(it.id) }
                )
            )
        } else {
            emptyList()
        }

    /**
     * Fixed ids keep single-instance rows stable across diffs. The value 7 is unassigned, and any
     * new entry needs a value not already in this list.
     */
    enum class ConversationListCellIds(val id: Long) {
        FavoritesHeader(1L),
        FavoritesEdit(2L),
        FavoritesFooter(3L),
        CreateGroupCell(4L),
        RemindersCell(5L),
        HighlightedHeader(6L),

        CreateFamilyGroupCell(8L),

        HighlightedFooter(9L),

        ContentCardCell(10L)
    }

}
