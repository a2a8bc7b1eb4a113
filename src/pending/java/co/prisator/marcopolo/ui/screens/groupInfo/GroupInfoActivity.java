/*
 * Shows a group conversation's details and routes its actions: editing the title, adding people,
 * opening a member, leaving the group and toggling notifications. Each action goes through a small
 * listener class wired in onCreate. The conversation is reloaded by id on every resume and
 * delivered on the main thread to GroupInfoActivityConversationResult. _conversation is therefore
 * null until the first load and is refreshed after returning from child screens. A committed title
 * is held in _modifiedTitle and saved only on back. A result from the add-people screen may open
 * an invite dialog, which is dismissed on pause.
 */
package co.prisator.marcopolo.ui.screens.groupInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupInfoActivity extends BaseNotificationActionBarActivity {
    private static final Logger Log = LoggerFactory.getLogger(GroupInfoActivity.class);

    private int _conversationID;
    GroupInfoActivityView _view;
    Conversation _conversation;
    /**
     * Latest non-blank title committed in the view; null means the title is unchanged.
     */
    String _modifiedTitle;
    /**
     * Open invite dialog, if any; it is cleared on dismiss and on pause.
     */
    Dialog _groupInviteDialog;

    public static Intent buildStartIntent(Activity activity, Conversation conversation) {
        Intent intent = new BaseActivityLoadIntent(activity, GroupInfoActivity.class);
        intent.putExtra("CONVERSATION_ID", conversation.getID());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _conversationID = getIntent().getIntExtra("CONVERSATION_ID", -1);

        _view = new GroupInfoActivityView(this);
        setContentView(_view);
        _view.editIconContainer.setOnClickListener(new GroupInfoActivityEditIconClickListener(this));
        _view.setTitleCommitListener(new GroupInfoActivityTitleCommitListener(this));
        _view.editTitleContainer.setOnClickListener(new GroupInfoActivityEditTitleClickListener(this));
        _view.addButton.setOnClickListener(new GroupInfoActivityAddButtonClickListener(this));
        _view.membersList.setClickListener(new GroupInfoActivityMemberClickListener(this));
        _view.leaveButton.setOnClickListener(new GroupInfoActivityLeaveButtonClickListener(this));
        _view.setNotificationsOnCheckedChangedListener(new GroupInfoActivityNotificationsCheckedListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so changes made in child screens show when the
        // user returns.
        Conversation.queryById(_conversationID).completeOnMain(new GroupInfoActivityConversationResult(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog before the activity leaves the foreground; the dismiss listener also
        // clears this field.
        if (_groupInviteDialog != null) {
            _groupInviteDialog.dismiss();
            _groupInviteDialog = null;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The title is saved only here, so a title edit persists when the user leaves with back.
        if (_modifiedTitle != null && _conversation != null) {
            _conversation.setTitle(_modifiedTitle, true);
            _conversation.update();
        }
        // The result is set even if the conversation never loaded, using the id from the launch
        // intent.
        configureActivityResultToShowConversation(_conversationID);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the add-people screen; its unregistered user ids are loaded so the invite
        // dialog can list them.
        if (requestCode == 1) {
            if (data.hasExtra("ADD_TO_GROUP_UNREGISTERED_USER_IDS")) {
                User.queryByIds(data.getIntegerArrayListExtra("ADD_TO_GROUP_UNREGISTERED_USER_IDS")).completeOnMain(new GroupInfoActivityUsersQueryResult(this));
            }
        } else if (resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void configureActivityResultToShowConversation(int conversationId) {
        getIntent().putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationId);
        setResult(1001, getIntent());
    }
}
