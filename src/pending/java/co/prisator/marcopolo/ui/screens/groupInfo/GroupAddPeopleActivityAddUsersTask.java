/*
 * Background task that adds the selected users to the conversation, waits for that to finish, then
 * returns the ids of the added users who are not registered.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;

import java.util.ArrayList;
import java.util.Set;

class GroupAddPeopleActivityAddUsersTask extends Task<ArrayList<Integer>> {
    final GroupAddPeopleActivity activity;
    final Set selectedUsers;
    final Conversation conversation;

    GroupAddPeopleActivityAddUsersTask(GroupAddPeopleActivity activity, Set selectedUsers, Conversation conversation) {
        this.activity = activity;
        this.selectedUsers = selectedUsers;
        this.conversation = conversation;
    }

    public ArrayList<Integer> access() {
        ArrayList<User> list = new ArrayList(selectedUsers);
        // await blocks this task until the add completes, so the registration check below runs
        // only after it.
        conversation.addUsers(list, true).await();
        ArrayList<Integer> unregisteredIds = new ArrayList();
        // Example: three selected users of whom one is unregistered give a one-element list; an
        // all-registered selection gives an empty list.
        for (User user : list) {
            if (!user.isRegistered()) {
                unregisteredIds.add(user.getID());
            }
        }
        return unregisteredIds;
    }
}
