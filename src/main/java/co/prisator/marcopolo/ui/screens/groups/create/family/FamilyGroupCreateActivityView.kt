/*
 * Adapts the shared conversation-create view to the family group screen. It passes the family
 * title to the base class and adds an overlay layout to the user list. Selection checks, changes,
 * the selected set and the query delegate are all routed to selectUsersView and its list's
 * selection handler.
 */
package co.prisator.marcopolo.ui.screens.groups.create.family

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersView

@StabilityInferred(parameters = 1)
class FamilyGroupCreateActivityView(activity: FamilyGroupCreateActivity) :
    ConversationCreateActivityView(activity, R.string.family_group_title) {
    init {
        // Runs after the base class constructor has finished, so selectUsersView is already set up
        // when the overlay is applied.
        selectUsersView.setListOverlay(R.layout.family_group_activity_overlay)
    }

    override fun isSelected(user: User): Boolean {
        // Membership is decided by User equality against the set returned by getSelectedUsers.
        return selectUsersView.getSelectedUsers().contains(user)
    }

    override fun deselect(user: User) {
        selectUsersView.usersList.selectionHandler.deselectItem(user)
    }

    override fun select(user: User) {
        selectUsersView.usersList.selectionHandler.selectItem(user)
    }

    override val selectedUsers: Set<User> get() {
        return selectUsersView.selectedUsers
    }

    override fun setSelectUsersQueryDelegate(delegate: ConversationCreateSelectUsersView.QueryDelegate?) {
        selectUsersView.setQueryDelegate(delegate)
    }
}
