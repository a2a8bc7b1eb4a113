/*
 * Runs the new-message screen, where the user picks one or more people and then starts or opens a
 * chat with them. buildView creates the screen's view; onCreate reads the launch source, reports
 * analytics and connects the selection, start-button and matching-group handlers. Each change in
 * selection goes through NMUISelectionListener to updateBigBlueButton, which shows or hides the
 * start button and sets its label. willShow runs the contacts-permission flow each time the screen
 * is shown, using the permission array and request code shared with
 * NewMessageActivityPermissionsDispatcher.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.newMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivity;
import co.prisator.marcopolo.ui.screens.conversation.create.base.ConversationCreateActivityView;
import co.prisator.marcopolo.utils.PermissionsUtils;

import java.util.Set;

import m.a.b_2;
import m.a.c_2;

public class NewMessageActivity extends ConversationCreateActivity {

    /**
     * Assigned only in buildView; every method here that reads it needs buildView to have run
     * first.
     */
    public NewMessageActivityView _view;

    /**
     * onCreate passes the "SOURCE" extra to NmuiSource.valueOf, so the activity must be started
     * with an intent built here; a missing extra makes valueOf throw.
     */
    public static Intent buildStartIntent(final Activity activity,
                                          final NewMessageAnalytics.NmuiSource source) {
        final Intent intent = new BaseActivityLoadIntent(activity, NewMessageActivity.class);
        intent.putExtra("SOURCE", source.name());
        return intent;
    }

    /**
     * Selects a person picked from contacts through the list's selection handler, the same path a
     * tap in the list takes.
     */
    @Override
    public void addFromContacts(final User user) {
        _view.selectUsersView.usersList.getSelectionHandler().selectItem(user);
    }

    @Override
    public ConversationCreateActivityView buildView() {
        _view = new NewMessageActivityView(this);
        getSupportActionBar().setTitle(getString(R.string.sftr_new_message));
        return _view;
    }

    @Override
    public boolean allowCreateOneOnOne() {
        return true;
    }

    @Override
    public UiMode getUiMode() {
        return UiMode.CONVERSATION_INFO;
    }

    /**
     * With no results, the headers and the start button are hidden whatever is selected; otherwise
     * the button state is worked out again from the current selection.
     */
    @Override
    public void onAllUsersQueryUpdated(final boolean isEmpty) {
        _view.selectUsersView.usersList.setHeadersVisible(!isEmpty);
        if (isEmpty) {
            _view.startChatContainer.setVisibility(View.GONE);
        }
        else {
            updateBigBlueButton();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String sourceString = getIntent().getStringExtra("SOURCE");
        final NewMessageAnalytics.NmuiSource source = NewMessageAnalytics.NmuiSource.valueOf(sourceString);

        NewMessageAnalytics.getInstance().open(source);
        Experiment.reportRecruitingLocation(RecruitingLocation.NMUI_NEW_POLO);

        // The start button calls handleNext with the new-message location, and tapping a matching
        // group opens that group's existing conversation, passing false.
        _view.selectUsersView.setSelectionListener(new NMUISelectionListener());
        _view.startChatButton.setOnClickListener(view -> handleNext(ConversationCreationLocation.NEW_MESSAGE_UI));
        _view.selectUsersView.usersList.setMatchingGroupClickListener(group -> openConversation(group, false));
    }

    @Override
    public int getAllContactsTitle() {
        return R.string.sftr_new_message_select_users_all_friends_header;
    }

    @Override
    public int getPrompt() {
        return R.string.conversation_create_select_users_add_prompt;
    }

    @Override
    public int getPromptHint() {
        return R.string.sftr_new_message_select_users_search_hint;
    }

    @Override
    public boolean showMatchingGroups() {
        return true;
    }

    @Override
    public boolean showRegisteredSection() {
        return true;
    }

    @Override
    public boolean showSuggestions() {
        return true;
    }

    // Nothing extra to do once the contacts permission is granted
    public void checkContactsPermissionNonBlocking() {
    }

    /**
     * Hands the request to PermissionsUtils.showRationale together with the contacts permission
     * name; the request's proceed asks for the permission again.
     */
    public void showRationaleForContacts(b_2 request) {
        PermissionsUtils.showRationale(this, "android.permission.READ_CONTACTS", request);
    }

    @Override
    public void trackAddPhoneNumber() {
        NewMessageAnalytics.getInstance().track("NMUI ADD PHONE NUMBER");
    }

    @Override
    public void trackCancel() {
        NewMessageAnalytics.getInstance().track("NMUI CANCEL");
    }

    @Override
    public void trackInvalidPhonePrompt(final String input) {
        NewMessageAnalytics.getInstance().invalidPhonePrompt(input);
    }

    /**
     * A group conversation is tracked as GROUP and any other as ONE_ON_ONE; createdNew decides
     * whether startChat or openChat is reported.
     */
    @Override
    public void trackOpenConversation(final Conversation conversation,
                                      final boolean createdNew,
                                      final boolean fromSearch) {
        final NewMessageAnalytics.NmuiChatType chatType;
        if (conversation.isGroup()) {
            chatType = NewMessageAnalytics.NmuiChatType.GROUP;
        }
        else {
            chatType = NewMessageAnalytics.NmuiChatType.ONE_ON_ONE;
        }
        if (createdNew) {
            NewMessageAnalytics.getInstance().startChat(chatType, fromSearch);
        }
        else {
            NewMessageAnalytics.getInstance().openChat(chatType, fromSearch);
        }
    }

    @Override
    public void trackPickFromSearch() {
        NewMessageAnalytics.getInstance().track("NMUI PICK FROM SEARCH");
    }

    @Override
    public void trackPickPerson() {
        NewMessageAnalytics.getInstance().track("NMUI PICK PERSON");
    }

    @Override
    public void trackStart() {
    }

    @Override
    public void trackStartSearch() {
        NewMessageAnalytics.getInstance().track("NMUI START SEARCH");
    }

    /**
     * Hides the start button when nobody is selected, shows a "start chat" label for two or more
     * people, and for exactly one person looks up an active conversation first to choose between
     * "open chat" and "start chat".
     */
    public final void updateBigBlueButton() {
        Set<User> selectedUsers = _view.selectUsersView.getSelectedUsers();
        if (selectedUsers.size() == 0) {
            _view.startChatContainer.setVisibility(View.GONE);
        }
        else {
            _view.startChatContainer.setVisibility(View.VISIBLE);
            if (selectedUsers.size() > 1) {
                _view.startChatButton.setText(R.string.new_message_select_users_start_chat);
            }
            else {
                // This is the single selected user, because the set's size was checked to be
                // exactly one.
                final User recipient = selectedUsers.iterator().next();
                Conversation.queryActiveByRecipient(recipient).completeOnMain(conversation -> {
                    final Set<User> currentUsers = _view.selectUsersView.getSelectedUsers();
                    // The query completes later, so the selection may have changed by then. For
                    // example, if A is selected and B is added before the result arrives, the size
                    // is 2 and the stale result is dropped rather than overwriting the group
                    // label.
                    if (currentUsers.size() != 1 || !currentUsers.contains(recipient)) {
                        return;
                    }
                    if (conversation != null) {
                        _view.startChatButton.setText(R.string.new_message_select_users_open_chat);
                    }
                    else {
                        _view.startChatButton.setText(R.string.new_message_select_users_start_chat);
                    }
                });
            }
        }
    }

    @Override
    public void willShow() {
        super.willShow();
        // Ask for the contacts permission, showing the rationale first when needed
        if (c_2.a((Context) this, NewMessageActivityPermissionsDispatcher.PERMISSION_CHECKCONTACTSPERMISSIONNONBLOCKING)) {
            checkContactsPermissionNonBlocking();
        }
        else if (c_2.a(this, NewMessageActivityPermissionsDispatcher.PERMISSION_CHECKCONTACTSPERMISSIONNONBLOCKING)) {
            showRationaleForContacts(
                    new NewMessageActivityPermissionsDispatcher.NewMessageActivityCheckContactsPermissionNonBlockingPermissionRequest(this));
        }
        else {
            // Request code 20 is the same code used by the dispatcher's proceed, so both paths
            // report their result under one code.
            ActivityCompat.requestPermissions(this,
                    NewMessageActivityPermissionsDispatcher.PERMISSION_CHECKCONTACTSPERMISSIONNONBLOCKING, 20);
        }
    }

    /**
     * Sets the inherited _anySelected or _anyUnselected flag when the selection changes; the flags
     * are only ever set to true here, never cleared. It then refreshes the start button.
     */
    protected class NMUISelectionListener extends SelectionListener {

        public NMUISelectionListener() {
        }

        @Override
        public void onItemSelectionChange(final User selectableItem, final boolean selected) {
            if (selected) {
                _anySelected = true;
            }
            else {
                _anyUnselected = true;
            }
            updateBigBlueButton();
        }
    }
}
