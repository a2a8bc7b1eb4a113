/*
 * Lets the user pick the members of a new group, then passes them on to GroupNameAndIconActivity.
 * onCreate wires a query delegate and a selection listener into the select-users view, restores
 * any earlier selection by user ID, and logs the start of group creation once a background task
 * reports the registered contact count. Next requires at least two chosen users besides the
 * current user and starts the naming screen for a result. When that screen reports result code
 * 1001, this activity passes the same result and data to its own caller and finishes, so both
 * steps close together.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.mp.GroupCreateSource;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.MPAppseeAnalytics;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.ArrayList;

public class GroupCreateActivity extends BaseNotificationActionBarActivity {
    private GroupCreateActivityView _view;
    GroupSelectUsersView _selectUsersView;
    /**
     * These flags make the first search and the first pick each log one analytics event per
     * activity instance; they are not saved, so onCreate resets them even when restoring.
     */
    boolean _friendPickFired;
    boolean _friendSearchFired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _friendPickFired = false;
        _friendSearchFired = false;

        _view = new GroupCreateActivityView(this);
        setContentView(_view);

        _selectUsersView = _view.selectUsersView;

        _selectUsersView.setQueryDelegate(
                new GroupSelectUsersView.QueryDelegate() {
                    @Override
                    public PreparedQuery<User> updateAllUsersQuery(String searchString) {
                        DevUtils.AssertMainThread();
                        // Only a non-empty search counts, so an empty field (null or "") neither
                        // fires the event nor uses it up.
                        if (!_friendSearchFired && searchString != null && !searchString.isEmpty()) {
                            MPHbmx.getAnalytics().groupCreateFriendSearch();
                            _friendSearchFired = true;
                        }
                        // Section headers appear only in the unfiltered list and are hidden while
                        // any search text is entered.
                        _selectUsersView.getListView().setHeadersVisible(searchString == null || searchString.isEmpty());
                        return User.getAllContactsPreparedQuery(
                                searchString, _selectUsersView.getSelectedUsers());
                    }

                    @Override
                    public PreparedQuery<User> getSuggestedUsersQuery() {
                        return User.getSuggestedContactsPreparedQuery(
                                10L,
                                _selectUsersView.getSelectedUsers(),
                                User.AllowClientContactQualityState.FALSE,
                                User.LapsedUsersState.FALSE);
                    }
                });

        _selectUsersView.setSelectionListener(
                new GroupSelectUsersView.SelectionListener() {
                    @Override
                    public void onItemSelectionChange(User user, boolean selected) {
                        DevUtils.AssertMainThread();
                        if (!_friendPickFired && selected) {
                            MPHbmx.getAnalytics().groupCreateFriendPick();
                            _friendPickFired = true;
                        }
                    }
                });

        final Intent intent = getIntent();
        ArrayList<Integer> membersToAdd;
        // Saved state wins over the launch extra, so a selection changed after launch survives
        // recreation; both sources use the key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            membersToAdd = savedInstanceState.getIntegerArrayList("INITIAL_MEMBER_IDS");
        } else {
            membersToAdd = intent.getIntegerArrayListExtra("INITIAL_MEMBER_IDS");
        }
        // Either source returns null when the key is absent, and then nothing is preselected.
        if (membersToAdd != null) {
            _selectUsersView.setInitialUsers(membersToAdd);
        }

        // This is a good time to ensure all your invitable friends are marked as such in
        // the DB
        InviteUtils.updateUnregisteredUsers();

        User.countRegisteredContacts().completeInBackground(
                new TaskResult<Long>() {
                    // Runs once the count is ready and only then reads SOURCE;
                    // GroupCreateSource.valueOf throws if that extra is missing or names no
                    // constant, so every caller must supply a valid one.
                    @Override
                    public void onResult(Long registeredContactCount) {
                        // Callback from countRegisteredContacts()
                        GroupCreateSource source = GroupCreateSource.valueOf(intent.getStringExtra("SOURCE"));
                        MPHbmx.getAnalytics().groupCreateStart(source, registeredContactCount.intValue());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clearing the delegate drops the view's reference to the anonymous delegate, which holds
        // this activity, before the activity is torn down.
        _view.selectUsersView.setQueryDelegate(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityUtils.hideKeyboard(getCurrentFocus());
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only IDs are saved; onCreate reads them back under INITIAL_MEMBER_IDS and hands them to
        // setInitialUsers.
        ArrayList<Integer> memberIDs = new ArrayList<>();
        for (User user : _selectUsersView.getSelectedUsers()) {
            memberIDs.add(user.getID());
        }
        outState.putIntegerArrayList("INITIAL_MEMBER_IDS", memberIDs);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps the items from being added again each time the menu is prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_group_create, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_create_group_next) {
            handleNext();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code GroupNameAndIconActivity sets after creating the group; any other
        // result, such as a plain back press, leaves this screen open with its selection intact.
        if (resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void handleNext() {
        DevUtils.AssertMainThread();
        MPHbmx.getAnalytics().groupCreateNext();
        // A copy, so removing the current user does not change the view's own selection.
        ArrayList<User> selectedUsers = new ArrayList<>(_selectUsersView.getSelectedUsers());
        selectedUsers.remove(User.currentUser());
        // The current user never counts: yourself plus one friend leaves 1 and shows the alert,
        // while yourself plus two friends leaves 2 and proceeds.
        if (selectedUsers.size() < 2) {
            DialogBuilder.showAlert(
                    getString(R.string.new_group_min_num_participants_title),
                    getString(R.string.new_group_min_num_participants_msg));
        } else {
            // Collect ids for controlled transport of data to next vc
            ArrayList<Integer> selectedUserIds = new ArrayList<>();
            for (User user : selectedUsers) {
                selectedUserIds.add(user.getID());
            }

            Intent intent = new BaseActivityLoadIntent(this, GroupNameAndIconActivity.class);
            intent.putExtra("SELECTED_USER_IDS", selectedUserIds);
            // The request code is not checked; onActivityResult looks only at the result code.
            startActivityForResult(intent, 0);
            MPAppseeAnalytics.track("FUX Success - GROUP CREATE");
        }
    }
}
