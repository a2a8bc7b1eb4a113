/*
 * Handles a tap on the title container by focusing the title field and showing the keyboard for
 * it.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.view.View;

import co.prisator.marcopolo.utils.ActivityUtils;

class GroupInfoActivityEditTitleClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoActivityEditTitleClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Focus is requested first so the keyboard opens for the title field.
        activity._view.titleView.requestFocus();
        ActivityUtils.showKeyboard(activity._view.titleView);
    }
}
