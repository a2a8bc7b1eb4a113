/*
 * Click listener that GroupInfoActivity attaches to its view's edit-icon container; it keeps a
 * reference to that activity.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.view.View;

class GroupInfoActivityEditIconClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoActivityEditIconClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
