/*
 * Shows one member of a conversation and lets the current user send them an invite link, open a
 * chat or group with them, remove them or delete the chat, and change their admin role. onCreate
 * reads the extras written by buildStartIntent, builds the view and attaches click handlers.
 * willShow loads the ConversationUser and passes it to the view. Each handler returns early while
 * _conversationUser is still null. Outcomes go back to the caller as result codes, and an
 * OkShowConversation result from a child activity is passed straight through before this screen
 * finishes.
 */
package co.prisator.marcopolo.ui.screens.chatInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.ConversationRemoveUserResponse;
import co.prisator.hbmx.mp.ConversationRemoveUserStatus;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.managers.InviteMessageManager;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.ConversationUser;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.RequestCode;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity;
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupAdminAnalytics;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityOrFragmentKt;
import co.prisator.marcopolo.utils.CoreNavigationHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class ChatInfoActivity extends BaseNotificationActionBarActivity {

    /**
     * Shared helper instance used by configureActivityResultToShowConversation to build the
     * show-conversation result intent.
     */
    public static CoreNavigationHelpers navigationHelpers = CoreNavigationHelpers.INSTANCE;

    /**
     * The extra keys must match the ones onCreate reads. The invite source is stored by its enum
     * name and rebuilt with valueOf, so user, conversation and createChatInviteSource must all be
     * non-null or this call throws.
     */
    public static Intent buildStartIntent(Activity activity, User user, Conversation conversation, boolean fromGroupInfo, SenderSourceOfInteraction createChatInviteSource) {
        Intent intent = new BaseActivityLoadIntent(activity, ChatInfoActivity.class);
        intent.putExtra("USER_ID", user.getID());
        intent.putExtra("CONVERSATION_ID", conversation.getID());
        intent.putExtra("FROM_GROUP_INFO", fromGroupInfo);
        intent.putExtra("CREATE_CHAT_INVITE_SOURCE", createChatInviteSource.toString());
        return intent;
    }

    public ChatInfoActivityView _view;
    public int _userID;
    public int _conversationID;
    public boolean _fromGroupInfo;
    /**
     * Stays null until the query in willShow completes, and every handler checks it before doing
     * anything.
     */
    public ConversationUser _conversationUser;
    public SenderSourceOfInteraction _createChatInviteSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so any theme it sets applies before the window is built.
        // The base activity has no theme-if-enthusiast hook any more; the plan check is made here.
        if (new co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures().getHasEnthusiastFeatures()) {
            setTheme(R.style.MarcoPolo_Plus_Theme);
        }
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing ID extra becomes -1. Nothing checks for that here, so willShow would query
        // with -1.
        _userID = intent.getIntExtra("USER_ID", -1);
        _conversationID = intent.getIntExtra("CONVERSATION_ID", -1);
        _fromGroupInfo = intent.getBooleanExtra("FROM_GROUP_INFO", false);
        // valueOf throws if the extra is missing or is not an enum constant name, so this activity
        // must be started with an intent from buildStartIntent.
        _createChatInviteSource = SenderSourceOfInteraction.valueOf(getIntent().getStringExtra("CREATE_CHAT_INVITE_SOURCE"));

        _view = new ChatInfoActivityView(this);
        setContentView(_view);

        // Clicks are wired before any data exists. Until willShow's query stores
        // _conversationUser, each handler returns without acting.
        _view.sendLink.setOnClickListener(v -> handleSendLink());
        _view.startGroupText.setOnClickListener(v -> handleStartChat());
        _view.deleteChatTextView.setOnClickListener(v -> handleDeleteChat());
        _view.makeAdminText.setOnClickListener(v -> handleMakeAdmin());
    }

    @Override
    public void willShow() {
        super.willShow();
        // The lookup runs on every willShow call. Its result is delivered through completeOnMain,
        // then stored for the handlers and rendered by the view.
        ConversationUser.queryByIds(_conversationID, _userID).completeOnMain(conversationUser -> {
            _conversationUser = conversationUser;
            _view.setConversationUser(conversationUser);
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clear any menu items that shouldn't be shown.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it sets the same result as the system back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the screen was not opened from group info, going back returns OkShowConversation so
        // the caller opens this conversation. When it was opened from group info, the result is
        // left unchanged.
        if (!_fromGroupInfo)
            configureActivityResultToShowConversation(_conversationID);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity that asks to show a conversation has its code and data forwarded
        // unchanged, and this screen closes so the caller can act on them.
        if (ResultCode.OkShowConversation.equals(resultCode)) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public UiMode getUiMode() {
        return UiMode.CONVERSATION_INFO;
    }

    /**
     * Reports an interaction only when the user, the conversation and the invite source are all
     * present. It then sends an invite to this one user, using the conversation's padded invite
     * link or, if that is null, the general app install link. The request code
     * SMS_KEEP_NAVIGATION_STATE marks how the result comes back.
     */
    public final void handleSendLink() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) return;

        if (_conversationUser.getUser() != null && _conversationUser.getConversation() != null && _createChatInviteSource != null) {
            Analytics.getInstance().reportInteraction(
                    Collections.singletonList(_conversationUser.getUser()),
                    _conversationUser.getConversation(),
                    _createChatInviteSource);
        }

        InviteMessageManager inviteMessageManager = InviteMessageManager.getInstance();
        String link = _conversationUser.getConversation().getPaddedInviteLink();
        if (link == null) {
            link = inviteMessageManager.getInviteFlowPaddedAppInstallLink();
        }
        User user = _conversationUser.getUser();
        MPApplication.getInstance().getAppComponent().getInviteUtils().sendInviteMessage(ActivityOrFragmentKt.wrap(this), inviteMessageManager.inviteMessage(link), Collections.singletonList(user), _fromGroupInfo, RequestCode.SMS_KEEP_NAVIGATION_STATE);
    }

    /**
     * In a group, the button offers to talk to the member, so it opens a one-on-one. In a
     * one-on-one, it starts a new group with them. This matches the labels the view sets.
     */
    public final void handleStartChat() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) return;

        if (_conversationUser.getConversation().isGroup()) {
            createOrOpen1On1Conversation();
        } else {
            createGroupConversation();
        }
    }

    public final void createOrOpen1On1Conversation() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) return;

        // The result arrives on the main thread. Nothing runs if the activity was destroyed in the
        // meantime. A null conversation shows a reportable generic error. Otherwise the result is
        // set to open the new conversation and the screen closes.
        Conversation.createForRegisteredUser(_conversationUser.getUser(), false, ConversationCreationLocation.USER_INFO).completeOnMain(conversation -> {
            if (isActivityDestroyed()) return;
            if (conversation == null) {
                StatusException statusException = new StatusException(ErrorCode.UNKNOWN_ERROR, "createForRegisteredUser");
                DialogBuilder.showReportErrorAlert(statusException, null, getString(R.string.generic_chat_error), null, null);
                return;
            }

            configureActivityResultToShowConversation(conversation.getID());
            finish();
        });
    }

    /**
     * Seeds group creation with only this user's ID. That screen's result comes back through
     * onActivityResult, where an OkShowConversation code is forwarded.
     */
    public final void createGroupConversation() {
        ArrayList<Integer> userIDs = new ArrayList<>();
        userIDs.add(_userID);
        Intent intent = GroupCreateActivity.buildStartIntent(
                this,
                ConversationCreationLocation.USER_INFO,
                SenderSourceOfInteraction.CONVERSATION_INFO_GROUP_CREATE,
                userIDs);
        startActivityForResult(intent, RequestCode.GROUP_CREATE);
    }

    /**
     * In a group, this removes the member. In a one-on-one, it deletes the whole chat after a
     * confirmation.
     */
    public final void handleDeleteChat() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) return;

        if (_conversationUser.getConversation().isGroup()) {
            removeFromGroup();
        } else {
            leaveChat();
        }
    }

    public final void removeFromGroup() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) {
            return;
        }

        final Conversation conversation = _conversationUser.getConversation();
        final User user = _conversationUser.getUser();

        // Checks permission locally before showing progress or calling the server. The server can
        // still refuse, and that refusal is handled below with the same alert.
        if (!conversation.canCurrentUserEdit()) {
            DialogBuilder.showAlert(this,
                    getString(R.string.conversation_create_group_change_restricted_error_title),
                    getString(R.string.conversation_create_group_change_restricted_error_msg));
            return;
        }

        showProgress(R.string.conversation_create_removing_members);

        // The removal and server notification run in the Task's access method. The response is
        // then handled on the main thread.
        new Task<ConversationRemoveUserResponse>() {
            @Override
            public ConversationRemoveUserResponse access() {
                return conversation.removeUserAndNotifyServer(user);
            }
        }.submit().completeOnMain(removeUserResponse -> {
            // When the activity has been destroyed, the method returns before hideProgress and
            // shows no dialogs.
            if (isActivityDestroyed()) {
                return;
            }

            hideProgress();

            ConversationRemoveUserStatus removeUserStatus = removeUserResponse.getStatus();

            // There are three outcomes. NO_ERROR sets Ok and finishes.
            // GROUP_MEMBER_CHANGE_RESTRICTED shows the same restriction alert as the local check.
            // Any other status shows the generic removal error and keeps the screen open.
            if (removeUserStatus == ConversationRemoveUserStatus.NO_ERROR) {
                setResult(ResultCode.Ok);
                finish();
            } else if (removeUserStatus == ConversationRemoveUserStatus.GROUP_MEMBER_CHANGE_RESTRICTED) {
                DialogBuilder.showAlert(this,
                        getString(R.string.conversation_create_group_change_restricted_error_title),
                        getString(R.string.conversation_create_group_change_restricted_error_msg));
            } else {
                DialogBuilder.showAlert(this,
                        getString(R.string.conversation_create_removing_members_error_title),
                        getString(R.string.conversation_create_removing_members_error_msg));
            }
        });
    }

    /**
     * The confirmation message puts the other user's short name in twice. Only the positive button
     * acts: it deletes the conversation, notifying the server, returns OkShowHome and finishes.
     * Cancel has no listener.
     */
    public final void leaveChat() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) return;

        final Conversation conversation = _conversationUser.getConversation();
        String firstName = conversation.getOtherUser().getShortName();
        String msg = getString(R.string.sftr_chat_info_delete_chat_message, firstName, firstName);
        DialogBuilder.showConfirm(getString(R.string.chat_info_delete_chat_title), msg, getString(R.string.delete), getString(R.string.cancel), (dialog, which) -> {
            conversation.delete(Conversation.NotifyServerState.TRUE);
            setResult(ResultCode.OkShowHome);
            finish();
        }, null, null, true);
    }

    /**
     * isAdmin is read once, before the dialog, and picks both the wording and the requested value.
     * For example, for a member who is not an admin, the make-admin dialog calls
     * updateAdmin(true). A non-null status means failure and shows an error. On success, isAdmin
     * is read again to choose the analytics event and the new label: true reports
     * multipleAdminAdded and switches the label to the remove-admin text.
     */
    public final void handleMakeAdmin() {
        PlatformUtils.AssertMainThread();

        if (_conversationUser == null) return;

        String shortName = _conversationUser.getUser().getShortName();
        String title;
        String msg;
        boolean isAdmin = _conversationUser.isAdmin();
        String positiveButton;
        if (isAdmin) {
            title = getString(R.string.chat_info_remove_group_admin_confirm_title);
            msg = getString(R.string.chat_info_remove_group_admin_confirm_msg, shortName);
            positiveButton = getString(R.string.chat_info_remove_group_admin_confirm_ok);
        } else {
            title = getString(R.string.chat_info_make_group_admin_confirm_title);
            msg = getString(R.string.chat_info_make_group_admin_confirm_msg, shortName);
            positiveButton = getString(R.string.chat_info_make_group_admin_confirm_ok);
        }

        DialogBuilder.showConfirm(title, msg, positiveButton, getString(R.string.cancel), (dialog, which) -> {
            showProgress(R.string.one_moment);
            _conversationUser.updateAdmin(!isAdmin).completeOnMain(status -> {
                if (isActivityDestroyed()) return;
                hideProgress();
                if (status != null) {
                    DialogBuilder.showAlert(getString(R.string.chat_info_change_group_admin_error_title), getString(R.string.chat_info_change_group_admin_error_msg));
                } else if (_conversationUser.isAdmin()) {
                    GroupAdminAnalytics.getInstance().multipleAdminAdded();
                    _view.makeAdminText.setText(getString(R.string.chat_info_remove_group_admin));
                } else {
                    GroupAdminAnalytics.getInstance().multipleAdminRemoved();
                    _view.makeAdminText.setText(getString(R.string.chat_info_make_group_admin, shortName));
                }
            });
        }, null, null, true);
    }

    /**
     * Only sets the result; it does not finish. Each caller either finishes right after or lets
     * the back press close the screen.
     */
    public final void configureActivityResultToShowConversation(int conversationID) {
        // The open source is the one the Kotlin user info screen reports; NONE stands in for a
        // missing interaction source.
        Intent resultIntent = navigationHelpers.createShowConversationIntent(
                conversationID,
                new co.prisator.common.navigation.ConversationOpenContext(
                        _createChatInviteSource != null ? _createChatInviteSource : SenderSourceOfInteraction.NONE,
                        co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_USER_INFO),
                null,
                false);
        setResult(ResultCode.OkShowConversation, resultIntent);
    }
}
