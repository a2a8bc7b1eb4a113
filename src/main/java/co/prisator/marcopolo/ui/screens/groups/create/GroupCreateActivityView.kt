/*
 * Group-creation screen view that passes the group title string to the shared conversation-create
 * base and routes all user selection through its selectUsersView.
 */
package co.prisator.marcopolo.ui.screens.groups.create

import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersView

class GroupCreateActivityView(activity: GroupCreateActivity)
    : ConversationCreateActivityView(activity, R.string.group_create_title) {

    /**
     * Membership is read from selectUsersView.selectedUsers, the same set the selectedUsers
     * property returns.
     */
    override fun isSelected(user: User): Boolean {
        return selectUsersView.selectedUsers.contains(user)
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

    /**
     * A null delegate is passed straight through.
     */
    override fun setSelectUsersQueryDelegate(delegate: ConversationCreateSelectUsersView.QueryDelegate?) {
        selectUsersView.setQueryDelegate(delegate)
    }
}
