/*
 * Main-thread callback for the add-users task: it sets the show-conversation result, including any
 * unregistered user ids, and finishes the activity.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.Conversation;

import java.util.ArrayList;

class GroupAddPeopleActivityAddUsersResult extends TaskResult<ArrayList<Integer>> {
    final GroupAddPeopleActivity activity;
    final Conversation conversation;

    GroupAddPeopleActivityAddUsersResult(GroupAddPeopleActivity activity, Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    public void onResult(ArrayList<Integer> unregisteredIds) {
        // If the activity was destroyed while the task ran, the result is dropped, so no result is
        // set and finish is not called.
        if (!activity.isActivityDestroyed()) {
            activity.configureActivityResultToShowConversation(conversation.getID(), unregisteredIds);
            activity.finish();
        }
    }
}
