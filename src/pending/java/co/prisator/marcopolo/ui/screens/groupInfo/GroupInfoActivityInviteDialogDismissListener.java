/*
 * Clears the activity's stored invite dialog once that dialog is dismissed, so onPause does not
 * dismiss it again and the reference is dropped.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.content.DialogInterface;

class GroupInfoActivityInviteDialogDismissListener implements DialogInterface.OnDismissListener {
    final GroupInfoActivityUsersQueryResult listener;

    GroupInfoActivityInviteDialogDismissListener(GroupInfoActivityUsersQueryResult listener) {
        this.listener = listener;
    }

    public void onDismiss(DialogInterface dialog) {
        listener.activity._groupInviteDialog = null;
    }
}
