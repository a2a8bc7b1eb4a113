/*
 * Opens the add-people screen for the loaded conversation with request code 1, which
 * onActivityResult treats as the add-people result.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.Intent;
import android.view.View;

class GroupInfoActivityAddButtonClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoActivityAddButtonClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Taps before the conversation loads are ignored.
        if (activity._conversation != null) {
            Intent intent = GroupAddPeopleActivity.buildStartIntent(activity, activity._conversation);
            activity.startActivityForResult(intent, 1);
        }
    }
}
