/*
 * Main-thread callback for the by-id conversation query run on each resume; it stores the
 * conversation and refreshes the view with it.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.models.Conversation;

class GroupInfoActivityConversationResult extends TaskResult<Conversation> {
    final GroupInfoActivity activity;

    GroupInfoActivityConversationResult(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onResult(Conversation conversation) {
        activity._conversation = conversation;
        // The view is rebuilt from whatever the latest query returned.
        activity._view.setConversation(activity._conversation);
    }
}
