/*
 * Lets the user pick contacts to add to an existing conversation, then returns to the caller with
 * a result naming that conversation. onCreate builds the view, gives the contact picker a query
 * delegate, and loads the conversation by the id passed in the intent. The conversation arrives
 * later on the main thread through GroupAddPeopleActivityConversationResult, so _conversation
 * stays null until then. The Next item either finishes at once when nothing is selected or runs
 * GroupAddPeopleActivityAddUsersTask, whose result finishes the activity. Both exits set result
 * code 1001 through configureActivityResultToShowConversation.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.groups.GroupSelectUsersView;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.DevUtils;

import java.util.ArrayList;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupAddPeopleActivity extends BaseNotificationActionBarActivity {
    private static final Logger Log = LoggerFactory.getLogger(GroupAddPeopleActivity.class);

    private GroupAddPeopleActivityView _view;
    GroupSelectUsersView _selectUsersView;
    Conversation _conversation;

    /**
     * Only the conversation id travels in the intent; onCreate reads it back with -1 as the
     * default when it is absent.
     */
    public static Intent buildStartIntent(Activity activity, Conversation conversation) {
        Intent intent = new BaseActivityLoadIntent(activity, GroupAddPeopleActivity.class);
        intent.putExtra("CONVERSATION_ID", conversation.getID());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _view = new GroupAddPeopleActivityView(this);
        setContentView(_view);
        _selectUsersView = _view.selectUsersView;

        // The delegate reads this activity's _selectUsersView, which is assigned just before.
        _selectUsersView.setQueryDelegate(new GroupAddPeopleActivityQueryDelegate(this));

        Conversation.queryById(getIntent().getIntExtra("CONVERSATION_ID", -1))
                    .completeOnMain(new GroupAddPeopleActivityConversationResult(this));

        InviteUtils.updateUnregisteredUsers();
    }

    @Override
    public void onDestroy() {
        // Clearing the delegate drops the picker's reference back to this activity.
        _view.selectUsersView.setQueryDelegate(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard for whichever view currently holds focus.
        ActivityUtils.hideKeyboard(getCurrentFocus());
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.activity_group_add_people, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_next) {
            handleNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Before the conversation has loaded, no result is set, so the caller gets the default
        // result.
        if (_conversation != null) {
            configureActivityResultToShowConversation(_conversation.getID(), null);
        }
        super.onBackPressed();
    }

    private void handleNext() {
        DevUtils.AssertMainThread();

        // Tapping Next before the conversation loads does nothing.
        if (_conversation != null) {
            Set<User> users = _selectUsersView.getSelectedUsers();

            if (users.isEmpty()) {
                configureActivityResultToShowConversation(_conversation.getID(), null);
                finish();
            } else {
                Log.info("adding " + users.size() + " users to conv " + _conversation.getXID());
                // The task and its result hold this reference, so a later reassignment of
                // _conversation does not change which conversation the pending add targets.
                final Conversation conversation = _conversation;
                new GroupAddPeopleActivityAddUsersTask(this, users, conversation).submit()
                                                                                 .completeOnMain(new GroupAddPeopleActivityAddUsersResult(this, conversation));
            }
        }
    }

    final void configureActivityResultToShowConversation(int conversationId, ArrayList<Integer> unregisteredIds) {
        Intent intent = getIntent();
        intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationId);
        // Unregistered ids are attached only when the list is non-empty, so GroupInfoActivity's
        // hasExtra check skips the invite dialog when every added user is registered.
        if (unregisteredIds != null && unregisteredIds.size() > 0) {
            intent.putExtra("ADD_TO_GROUP_UNREGISTERED_USER_IDS", unregisteredIds);
        }
        // The returned intent is the launch intent with the result extras added, so it still
        // carries CONVERSATION_ID.
        setResult(1001, intent);
    }
}
