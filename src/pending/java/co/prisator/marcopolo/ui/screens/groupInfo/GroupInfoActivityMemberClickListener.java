/*
 * Opens the chat info screen for a tapped group member, passing the conversation and true, with
 * request code 0.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.Intent;

import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.chatInfo.ChatInfoActivity;

class GroupInfoActivityMemberClickListener implements GroupInfoMemberListView.ClickListener {
    final GroupInfoActivity activity;

    GroupInfoActivityMemberClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onUserClicked(User user) {
        // Taps before the conversation loads are ignored. A 1001 result from that screen is
        // forwarded by onActivityResult.
        if (activity._conversation != null) {
            Intent intent = ChatInfoActivity.buildStartIntent(activity, user, activity._conversation, true);
            activity.startActivityForResult(intent, 0);
        }
    }
}
