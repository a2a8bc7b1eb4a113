/*
 * Runs when the user confirms leaving: it deletes the conversation, sets result code 1002 and
 * closes the info screen.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.DialogInterface;

class GroupInfoActivityLeaveConfirmListener implements DialogInterface.OnClickListener {
    final GroupInfoActivityLeaveButtonClickListener listener;

    GroupInfoActivityLeaveConfirmListener(GroupInfoActivityLeaveButtonClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Checked again at click time, because a reload on resume can replace the field while the
        // dialog is open.
        if (listener.activity._conversation != null) {
            listener.activity._conversation.delete(true);
            listener.activity.setResult(1002);
            listener.activity.finish();
        }
    }
}
