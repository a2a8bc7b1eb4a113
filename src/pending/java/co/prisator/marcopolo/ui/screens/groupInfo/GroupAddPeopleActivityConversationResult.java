/*
 * Main-thread callback that stores the loaded conversation on GroupAddPeopleActivity and hands it
 * to the user picker.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.Conversation;

class GroupAddPeopleActivityConversationResult extends TaskResult<Conversation> {
    final GroupAddPeopleActivity activity;

    GroupAddPeopleActivityConversationResult(GroupAddPeopleActivity activity) {
        this.activity = activity;
    }

    public void onResult(Conversation conversation) {
        // Until this runs, handleNext ignores taps because _conversation is null.
        activity._conversation = conversation;
        activity._selectUsersView.setConversation(activity._conversation);
    }
}
