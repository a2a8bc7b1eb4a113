/*
 * The new-message screen's view. The selection methods delegate to selectUsersView and to its
 * list's selection handler, so the set of selected users lives in one place.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.newMessage;

import android.view.View;
import android.widget.Button;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateSelectUsersView;

import java.util.Set;

public class NewMessageActivityView extends ConversationCreateActivityView {

    /**
     * Assigned by NewMessageActivityView_ViewBinding from the layout; the activity shows or hides
     * it and sets the button's label.
     */
    public View startChatContainer;
    public Button startChatButton;

    /**
     * Passes the new-message layout and its title string to the base view.
     */
    public NewMessageActivityView(final NewMessageActivity activity) {
        super(activity, R.layout.new_message_activity_view, R.string.new_message);
    }

    @Override
    public void deselect(final User user) {
        selectUsersView.usersList.getSelectionHandler().deselectItem(user);
    }

    @Override
    public Set<User> getSelectedUsers() {
        return selectUsersView.getSelectedUsers();
    }

    @Override
    public boolean isSelected(final User user) {
        return selectUsersView.getSelectedUsers().contains(user);
    }

    @Override
    public void select(final User user) {
        selectUsersView.usersList.getSelectionHandler().selectItem(user);
    }

    @Override
    public void setSelectUsersQueryDelegate(final ConversationCreateSelectUsersView.QueryDelegate delegate) {
        selectUsersView.setQueryDelegate(delegate);
    }
}
