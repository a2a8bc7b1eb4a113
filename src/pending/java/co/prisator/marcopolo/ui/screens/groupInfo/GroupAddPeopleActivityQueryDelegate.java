/*
 * Supplies the contact picker with its database queries for the full and suggested contact lists,
 * each built with the current selection.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.groups.GroupSelectUsersView;

import com.j256.ormlite.stmt.PreparedQuery;

class GroupAddPeopleActivityQueryDelegate implements GroupSelectUsersView.QueryDelegate {
    final GroupAddPeopleActivity activity;

    GroupAddPeopleActivityQueryDelegate(GroupAddPeopleActivity activity) {
        this.activity = activity;
    }

    public PreparedQuery<User> updateAllUsersQuery(String searchString) {
        // Section headers show only when there is no search text; null and the empty string both
        // count as none.
        boolean showSectionHeaders = (searchString == null) || searchString.isEmpty();
        activity._selectUsersView.getListView().setHeadersVisible(showSectionHeaders);
        return User.getAllContactsPreparedQuery(searchString, activity._selectUsersView.getSelectedUsers());
    }

    public PreparedQuery<User> getSuggestedUsersQuery() {
        // Asks for suggested contacts with a limit argument of 10 (as a long), the current
        // selection, and both flags set to FALSE.
        return User.getSuggestedContactsPreparedQuery(10L, activity._selectUsersView.getSelectedUsers(), User.AllowClientContactQualityState.FALSE, User.LapsedUsersState.FALSE);
    }
}
