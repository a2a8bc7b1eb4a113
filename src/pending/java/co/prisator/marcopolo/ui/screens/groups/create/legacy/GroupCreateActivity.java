/*
 * Lets the user pick the members of a new group. The shared conversation-create base class
 * supplies the contact picker, and this subclass tunes it: it hides the matching-groups and
 * registered sections, supplies its own prompt strings and menu, and reports group-specific
 * analytics. Tapping next checks that at least two people besides the current user are selected,
 * then opens GroupNameAndIconActivity with their ids and the creation source. When that screen
 * returns result code 1001, this activity passes the same code and data to its own caller and
 * finishes, so both screens close together.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.MPAppseeAnalytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.RequestCode;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivity;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView;
import co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate.GroupNameAndIconActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.DevUtils;

import java.util.ArrayList;

public class GroupCreateActivity extends ConversationCreateActivity {

    /**
     * Where group creation began; read back from the SOURCE extra in onCreate and passed on to
     * analytics and the next screen.
     */
    private ConversationCreationLocation _source;

    /**
     * The same object buildView returns, kept with its concrete type so this class can reach the
     * selection list and the selected users.
     */
    private GroupCreateActivityView _view;
    /**
     * One-shot flags, so the friend-pick and friend-search analytics events are each sent at most
     * once per activity instance; both are cleared in onCreate.
     */
    private boolean _friendPickFired;
    private boolean _friendSearchFired;

    public static Intent buildStartIntent(Activity activity,
                                          ConversationCreationLocation source) {
        return buildStartIntent(activity, source, null);
    }

    /**
     * The source is stored by its enum name, which onCreate turns back with valueOf, so source
     * must not be null. The member id list is added only when it is given.
     */
    public static Intent buildStartIntent(Activity activity,
                                          ConversationCreationLocation source,
                                          ArrayList<Integer> initialMemberIds) {
        Intent intent = new BaseActivityLoadIntent(activity, GroupCreateActivity.class);
        intent.putExtra("SOURCE", source.name());
        if (initialMemberIds != null) {
            intent.putExtra("INITIAL_MEMBER_IDS", initialMemberIds);
        }
        return intent;
    }

    @Override
    protected ConversationCreateActivityView buildView() {
        _view = new GroupCreateActivityView(this);
        return _view;
    }

    @Override
    protected void trackStart() {
        // The registered-contact count is worked out in the background, and the start event is
        // reported only once it arrives, with the count narrowed from Long to int.
        User.countRegisteredContacts().completeInBackground(new TaskResult() {
            @Override
            public void onResult(Object result) {
                final Long registeredContacts = (Long) result;
                MPHbmx.getAnalytics().groupCreateStart(_source, registeredContacts.intValue());
            }
        });
    }

    @Override
    protected void trackCancel() {

    }

    @Override
    protected void trackOpenConversation(Conversation conversation, boolean alreadyExisted, boolean fromCreateUX) {

    }

    @Override
    protected void trackInvalidPhonePrompt(String number) {

    }

    @Override
    protected void trackAddPhoneNumber() {

    }

    @Override
    protected void trackStartSearch() {
        if (!_friendSearchFired) {
            MPHbmx.getAnalytics().groupCreateFriendSearch();
            _friendSearchFired = true;
        }
    }

    @Override
    protected void trackPickPerson() {
        if (!_friendPickFired) {
            MPHbmx.getAnalytics().groupCreateFriendPick();
            _friendPickFired = true;
        }
    }

    @Override
    protected void trackPickFromSearch() {

    }

    @Override
    protected void trackNext() {
        // handleLegacyNext calls this before it checks the selection, so the event is recorded
        // even when the too-few-members alert is shown.
        MPHbmx.getAnalytics().groupCreateNext();
        MPAppseeAnalytics.track("FUX Success - GROUP CREATE");
    }

    /**
     * This method and showRegisteredSection both return false, so the base picker leaves out
     * matching existing groups and the registered-contacts section on this screen.
     */
    @Override
    protected boolean showMatchingGroups() {
        return false;
    }

    @Override
    protected boolean showRegisteredSection() {
        return false;
    }

    @Override
    protected int getPrompt() {
        return 2131099941;
    }

    @Override
    protected int getPromptHint() {
        return 2131099943;
    }

    @Override
    protected int getAllContactsTitle() {
        return 2131099942;
    }

    @Override
    protected void onAllUsersQueryUpdated(boolean filterIsMatchingGroups) {
        // Section headers are shown only while the query is not filtering for matching groups.
        _view.selectUsersView.usersList.setHeadersVisible(!filterIsMatchingGroups);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already in place if base-class creation calls an
        // overridden hook that reads it. valueOf throws if the SOURCE extra is missing or unknown.
        _source = ConversationCreationLocation.valueOf(getIntent().getStringExtra("SOURCE"));
        super.onCreate(savedInstanceState);
        _friendPickFired = false;
        _friendSearchFired = false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps items from piling up, because prepare can run many times on the
        // same menu.
        menu.clear();
        getMenuInflater().inflate(2131623942, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // Next is handled here. Every other item goes to the superclass, and its answer is
        // returned.
        if (id == R.id.action_next) {
            handleLegacyNext();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the code GroupNameAndIconActivity sets after creating the group. Forwarding it
        // with its data and finishing lets the original caller open the new conversation. Any
        // other code leaves this picker open.
        if(resultCode == 1001) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void handleLegacyNext() {
        DevUtils.AssertMainThread();
        trackNext();

        // The selection is copied before the current user is removed, so the view's own set is
        // unchanged. Example: choosing yourself and one friend leaves a list of one, which is
        // below two, so the alert is shown.
        ArrayList<User> users = new ArrayList<>(_view.getSelectedUsers());
        users.remove(User.currentUser());
        if (users.size() < 2) {
            DialogBuilder.showAlert(getString(2131099927), getString(2131099926));
        } else {
            ArrayList<Integer> selectedIds = new ArrayList<>();
            for (User u : users) {
                selectedIds.add(u.getID());
            }
            // Only ids are passed, and the next screen loads the users again from them.
            startActivityForResult(GroupNameAndIconActivity.buildStartIntent(this, selectedIds, _source), RequestCode.GroupNameAndIcon);
        }
    }
}
