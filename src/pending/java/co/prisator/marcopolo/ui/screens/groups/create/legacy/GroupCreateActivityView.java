/*
 * Adapts the base create view to group creation by routing each selection call to the embedded
 * select-users view. Membership checks and the selected set come from selectUsersView, select and
 * deselect go through its list's selection handler, and the query delegate is handed straight to
 * it. The constructor passes this screen's layout and string resources to the base view.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacy;

import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersView;

import java.util.Set;

public class GroupCreateActivityView extends ConversationCreateActivityView {

    public GroupCreateActivityView(GroupCreateActivity activity) {
        super (activity, 2130903153, 2131099928);
    }

    @Override
    public boolean isSelected(User user) {
        return selectUsersView.getSelectedUsers().contains(user);
    }

    @Override
    public void deselect(User user) {
        selectUsersView.usersList.getSelectionHandler().deselectItem(user);
    }

    @Override
    public void select(User user) {
        selectUsersView.usersList.getSelectionHandler().selectItem(user);
    }

    @Override
    public Set<User> getSelectedUsers() {
        return selectUsersView.getSelectedUsers();
    }

    @Override
    public void setSelectUsersQueryDelegate(ConversationCreateSelectUsersView.QueryDelegate delegate) {
        selectUsersView.setQueryDelegate(delegate);
    }
}
