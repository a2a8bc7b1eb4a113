/*
 * Records a committed title on the activity so it can be saved when the user goes back.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

class GroupInfoActivityTitleCommitListener implements GroupInfoActivityView.TitleCommitListener {
    final GroupInfoActivity activity;

    GroupInfoActivityTitleCommitListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onTitleCommit(String title) {
        // Null, empty or whitespace-only titles are ignored, so the last valid title is kept.
        if (title != null && title.trim().length() > 0) {
            activity._modifiedTitle = title;
        }
    }
}
