/*
 * Turns each section type from the view model into list content: one header plus one row per
 * suggested user. One delegate is passed in and shared by the header and every row. That is why
 * Delegate combines the row callbacks with the header callbacks. Both methods use when as an
 * expression with type checks, so the compiler requires a branch for every Type subtype.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedChatInvites

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.actionSectionHeader.ActionSectionHeader
import co.prisator.marcopolo.ui.diffable.view.actionSectionHeader.ActionSectionHeaderDelegate
import co.prisator.marcopolo.ui.diffable.view.actionSectionHeader.ActionSectionHeaderViewEntity
import co.prisator.marcopolo.ui.screens.home.HomeSuggestedChatInviteViewEntity
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesViewModel.Sections
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesViewModel.Type
import com.xwray.groupie.Group

class HomeSuggestedChatsInvitesCellFactory(private val _delegate: Delegate) :
    DiffableCellFactory<Sections, Type>() {

    override fun headerForSection(sectionType: Type): ActionSectionHeader =
        when (sectionType) {
            is Type.SuggestedUsers -> ActionSectionHeader(
                _delegate,
                ActionSectionHeaderViewEntity(
                    HomeSuggestedChatsInvitesCellIds.SUGGESTED_HEADER.id,
                    R.string.home_suggested_chats_fragment_suggested_invites,
                    null,
                    false,
                    6f
                )
            )
        }

    override fun itemsForSection(sectionType: Type): List<Group> =
        when (sectionType) {
            is Type.SuggestedUsers -> suggestedUsersItems(sectionType)
        }

    /**
     * The order of items is kept, so rows appear in the same order the section lists them.
     */
    private fun suggestedUsersItems(sectionType: Type.SuggestedUsers) =
        sectionType.items.map { item ->
            HomeSuggestedChatInviteViewEntity.Mapper.map(item.user).let { viewEntity ->
                HomeSuggestedChatInviteCell(viewEntity.user.getStableID(), viewEntity, _delegate)
            }
        }

    interface Delegate : HomeSuggestedChatInviteCellDelegate, ActionSectionHeaderDelegate
}
