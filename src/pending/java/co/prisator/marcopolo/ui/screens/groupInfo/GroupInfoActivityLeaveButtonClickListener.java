/*
 * Asks the user to confirm leaving the group, with the conversation's full title in the dialog
 * text. Confirming is handled by GroupInfoActivityLeaveConfirmListener.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.view.View;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

class GroupInfoActivityLeaveButtonClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoActivityLeaveButtonClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Without a loaded conversation there is no title to show, so the tap does nothing.
        if (activity._conversation == null) {
            return;
        }
        DialogBuilder.showConfirm(activity.getString(R.string.group_leave_dialog_title), activity.getString(R.string.group_leave_dialog_description, activity._conversation.buildFullTitle(activity, false)),
                                  activity.getString(R.string.leave), activity.getString(R.string.cancel), new GroupInfoActivityLeaveConfirmListener(this), null, null, true);
    }
}
