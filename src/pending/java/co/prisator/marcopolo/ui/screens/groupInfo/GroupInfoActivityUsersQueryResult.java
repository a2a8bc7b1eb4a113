/*
 * Main-thread callback for loading the unregistered users just added to the group; it shows an
 * invite dialog for them and stores that dialog on the activity.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.User;

import java.util.List;

class GroupInfoActivityUsersQueryResult extends TaskResult<List<User>> {
    final GroupInfoActivity activity;

    GroupInfoActivityUsersQueryResult(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onResult(List<User> unregisteredList) {
        if (!activity.isActivityDestroyed()) {
            activity._groupInviteDialog = InviteUtils.showAddToGroupInviteDialog(activity, activity._conversation, unregisteredList);
            // The dismiss listener clears the stored reference, so _groupInviteDialog stays null
            // whenever no dialog is open.
            activity._groupInviteDialog.setOnDismissListener(new GroupInfoActivityInviteDialogDismissListener(this));
        }
    }
}
