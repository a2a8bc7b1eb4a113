/*
 * Runs the screen for adding registered contacts and inviting unregistered ones, with a search box
 * and share buttons for several messenger apps. onCreate builds the view and routes each list
 * click to a handler. Search text feeds updateQueries, which swaps the ORMLite prepared queries
 * held by the list view. Three collections are filled by queries that complete on the main thread.
 * Each is then handed to the list, followed by notifyChanges on the user DAO. The handlers do
 * their invite or conversation work in Tasks and add to the same collections on the main thread.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import co.prisator.hbmx.mp.InviteBatch;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.mp.ShareLinkResponse;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.MPAppseeAnalytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.observable.ViewObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.widgets.ActionBarSearchView;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.MessengerInviteUtils;
import co.prisator.marcopolo.utils.Preferences;

import com.j256.ormlite.stmt.PreparedQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddContactsActivity extends BaseNotificationActionBarActivity {
    final static Logger Log = LoggerFactory.getLogger(AddContactsActivity.class);

    /**
     * Maps each non-contact user to the conversation from the most-recently-modified-groups query.
     * It is filled once in onCreate and read by handleAddUser, only to log the group XID.
     */
    final HashMap<User, Conversation> _nonContactConversationMap = new HashMap<>();
    /**
     * Users in 1:1 conversations: the initial query's result, plus users added by handleAddUser
     * and handleAddAllUsers. Entries are appended with no duplicate check.
     */
    final ArrayList<User> _usersIn1On1Conversations = new ArrayList<>();
    /**
     * Users from the pending-invites query, plus each user invited one at a time from this screen.
     */
    final ArrayList<User> _usersWithHighPriorityConversations = new ArrayList<>();

    AddContactsActivityView _view;

    private ActionBarSearchView _search;

    /**
     * True if at least one of the five messenger share targets is installed. Together with the
     * search state, it decides whether the invite-via row is shown.
     */
    private boolean _anyMessengersInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view must be created before anything below touches _view.usersList or the messenger
        // views.
        _view = new AddContactsActivityView(this);
        setContentView(_view);

        // Suggested and plain unregistered clicks both go to handleInviteUser and differ only in
        // the InviteBatch they pass.
        _view.usersList.setClickListener(new AddContactsUserListView.ClickListener() {

            @Override
            public void onPendingUserClicked(final User user) {
                handlePendingUser(user);
            }

            @Override
            public void onRegisteredUserClicked(final User user) {
                handleAddUser(user);
            }

            @Override
            public void onSuggestedUnregisteredUserClicked(final User user) {
                handleInviteUser(user, InviteBatch.INDIVIDUAL_SUGGESTED);
            }

            @Override
            public void onUnregisteredUserClicked(final User user) {
                handleInviteUser(user, InviteBatch.INDIVIDUAL);
            }

            @Override
            public void onRegisteredUserHeaderAddAllClicked() {
                handleAddAllUsers();
            }

            @Override
            public void onUnregisteredUserHeaderInviteAllClicked() {
                handleInviteAllUsers();
            }

            @Override
            public void onUnregisteredUserHeaderShowMessageClicked() {
                handleShowInviteMessage();
            }

        });


        // The search view must exist before updateQueries, onPrepareOptionsMenu or
        // updateInviteViaVisibility run, since all of them call _search.isShowing().
        _search = new ActionBarSearchView(this);
        // Every search text the search view emits re-runs updateQueries, bound through a
        // ViewObservable on _view.
        new ViewObservable(_view).bind(_search.text, new Action1<String>() {
            @Override
            public void call(String value) {
                updateQueries(value);
            }
        });

        Analytics.getInstance().addFriendsShow();
        MPAppseeAnalytics.track("Reinvite - ADD FRIENDS START");

        // This and the next two queries run on their own, so their main-thread callbacks can
        // arrive in any order. Each one stores its result in a field, passes it to the list, then
        // notifies the user DAO.
        User.queryMostRecentlyModifiedGroupsForNonContactUsers()
                .completeOnMain(new TaskResult<Map<User, Conversation>>() {
                    @Override
                    public void onResult(Map<User, Conversation> userConversationMap) {
                        _nonContactConversationMap.putAll(userConversationMap);
                        _view.usersList.setNonContactConversations(_nonContactConversationMap);
                        CommonDaoManager.getInstance().getUserDao().notifyChanges();
                    }
                });

        // Passes null as the query argument, so this result comes from the same query whatever is
        // typed in search.
        final PreparedQuery<User> pq = User.getRegisteredContactsIn1On1ConversationsPreparedQuery(null);
        User.runQuery(pq).completeOnMain(new TaskResult<List<User>>() {
            @Override
            public void onResult(List<User> users) {
                _usersIn1On1Conversations.addAll(users);
                usersIn1On1ConversationsUpdated();
            }
        });

        final PreparedQuery<User> pqHPC = User.getPendingInvitesPreparedQuery(null);
        User.runQuery(pqHPC).completeOnMain(new TaskResult<List<User>>() {
            @Override
            public void onResult(List<User> result) {
                _usersWithHighPriorityConversations.addAll(result);
                usersWithHighPriorityConversationsUpdated();
            }
        });

        // The suggested list is capped at the maximum from the invite-suggested-friends threshold.
        // Contact-quality and lapsed-user states are both passed as FALSE.
        long maxContacts = MPHbmx.getUserManager().getInviteSuggestedFriendsThreshold().getMaximumCap();
        final PreparedQuery<User> pqSuggestedContacts = User.getSuggestedContactsPreparedQuery(maxContacts, User.AllowClientContactQualityState.FALSE, User.LapsedUsersState.FALSE);
        _view.usersList.setSuggestedQuery(pqSuggestedContacts);

        // The returned task is ignored here. onResume chains on the same call to hide its progress
        // indicator.
        InviteUtils.updateUnregisteredUsers();

        // Each messenger view gets a builder that turns the server's ShareLinkResponse message
        // into that app's share intent. Its install check runs straight after.
        _view.inviteViaFbm.configure(this, new MessengerView.IntentBuilder() {
            @Override
            public Intent buildIntent(ShareLinkResponse response) {
                return MessengerInviteUtils.getFbmInviteIntent(response.getMessage());
            }
        });
        // The first target assigns the flag and the other four OR into it. For example, if only
        // the third target is installed, the flag goes false, false, true, true, true.
        _anyMessengersInstalled = _view.inviteViaFbm.isMessengerInstalled();

        _view.inviteViaWhatsApp.configure(this, new MessengerView.IntentBuilder() {
            @Override
            public Intent buildIntent(ShareLinkResponse response) {
                return MessengerInviteUtils.getWhatsAppInviteIntent(response.getMessage());
            }
        });
        _anyMessengersInstalled |= _view.inviteViaWhatsApp.isMessengerInstalled();

        _view.inviteViaGmail.configure(this, new MessengerView.IntentBuilder() {
            @Override
            public Intent buildIntent(ShareLinkResponse response) {
                return MessengerInviteUtils.getGmailInviteIntent(response.getMessage());
            }
        });
        _anyMessengersInstalled |= _view.inviteViaGmail.isMessengerInstalled();

        _view.inviteViaHangouts.configure(this, new MessengerView.IntentBuilder() {
            @Override
            public Intent buildIntent(ShareLinkResponse response) {
                return MessengerInviteUtils.getHangoutsInviteIntent(response.getMessage());
            }
        });
        _anyMessengersInstalled |= _view.inviteViaHangouts.isMessengerInstalled();

        _view.inviteViaKik.configure(this, new MessengerView.IntentBuilder() {
            @Override
            public Intent buildIntent(ShareLinkResponse response) {
                return MessengerInviteUtils.getKikInviteIntent(response.getMessage());
            }
        });
        _anyMessengersInstalled |= _view.inviteViaKik.isMessengerInstalled();

        // Runs once all five install flags are combined. onPrepareOptionsMenu runs it again, so
        // the row follows later changes in search state.
        updateInviteViaVisibility();


        // The experiment join runs inside a Task submitted without a completion callback, so its
        // outcome is only logged or sent to analytics.
        new Task<Void>(){
            @Override
            public Void access() {
                Log.info("RecruitingLocation.ADD_CONTACTS experiment join - calling");

                // A non-null result from join means the call failed
                if (MPHbmx.experimentManager().join(RecruitingLocation.ADD_CONTACTS) != null) {
                    Log.info("RecruitingLocation.ADD_CONTACTS experiment join - call failed");
                }
                else {
                    Analytics.getInstance().joinExperiment();
                }
                return null;
            }
        }.submit();
    }

    @Override
    public void onDestroy() {
        // Sets all four of the list's queries to null before the base class tears down, so the
        // list keeps none of them once the activity is gone.
        AddContactsUserListView usersList = _view.usersList;
        usersList.setPendingQuery(null);
        usersList.setSuggestedQuery(null);
        usersList.setRegisteredQuery(null);
        usersList.setUnregisteredQuery(null);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard for whatever view has focus before the activity pauses.
        ActivityUtils.hideKeyboard(this.getCurrentFocus());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the REJECTED_EXPORT_CONTACTS_TERMS preference is true, every resume shows this
        // dialog. Pressing OK clears the flag, so the dialog does not come back, and re-fetches
        // unregistered users behind a progress indicator.
        if (Preferences.getInstance().getBoolean("REJECTED_EXPORT_CONTACTS_TERMS")) {
            DialogBuilder.showConfirm(
                    this.getString(R.string.add_contacts_permission_alert_title_rejected),
                    this.getString(R.string.add_contacts_permission_alert_body_rejected),
                    this.getString(R.string.label_ok),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgress(R.string.status_retrieving_contacts);
                            // The flag is cleared before the fetch starts, so a resume during the
                            // fetch does not show the dialog again.
                            Preferences.getInstance().setBoolean("REJECTED_EXPORT_CONTACTS_TERMS", false);
                            InviteUtils.updateUnregisteredUsers().completeOnMain(new TaskResult<Void>() {
                                @Override
                                public void onResult(Void aVoid) {
                                    hideProgress();
                                }
                            });
                        }
                    },
                    null,
                    null,
                    true)
                            .setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time so inflating again does not duplicate items. While search
        // is showing, the menu stays empty.
        menu.clear();
        if (!_search.isShowing()) {
            getMenuInflater().inflate(R.menu.add_contacts, menu);
        }

        // Re-checks the invite-via row on every menu preparation, so a change in search state is
        // picked up here too.
        updateInviteViaVisibility();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean handled = false;

        if (id == android.R.id.home) {
            onBackPressed();
            handled = true;
        }

        // handled stays false for search, so the item is also passed on to the base class.
        if (id == R.id.search) {
            _search.show();
        }

        return handled || super.onOptionsItemSelected(item);
    }

    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Only request code 1 is acted on. Any result except RESULT_CANCELED is forwarded with its
        // data to this activity's caller, and the screen closes.
        switch (requestCode) {
            case 1: {
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode != RESULT_CANCELED) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * The pending and unregistered queries always filter by value. The registered query has two
     * modes. With search hidden or no text, it lists registered contacts not yet in a 1:1
     * conversation, with headers and suggestions shown. Otherwise it lists all registered contacts
     * matching value, with headers and suggestions hidden.
     */
    final void updateQueries(String value) {
        final AddContactsUserListView usersList = _view.usersList;

        PreparedQuery<User> pq = User.getPendingInvitesPreparedQuery(value);
        usersList.setPendingQuery(pq);

        // Short-circuit order matters: isEmpty is only reached when value is non-null. For
        // example, search open with "an" takes the else branch, while "" or null falls back to the
        // unfiltered list.
        if (!_search.isShowing() || value == null || value.isEmpty()) {
            pq = User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null, User.LapsedUsersState.FALSE);
            usersList.setRegisteredQuery(pq);
            usersList.showHeaders(true);
            usersList.setSuggestionsVisible(true);
        }
        else {
            pq = User.getRegisteredContactsPreparedQuery(value);
            usersList.setRegisteredQuery(pq);
            usersList.showHeaders(false);
            usersList.setSuggestionsVisible(false);
        }

        pq = User.getUnregisteredContactsPreparedQuery(value, User.LapsedUsersState.FALSE);
        usersList.setUnregisteredQuery(pq);
    }

    /**
     * Reminds a user whose invite is still pending by resending with the REINVITE_CLIENT batch.
     * Analytics fire on the calling thread before the Task runs.
     */
    final void handlePendingUser(final User user) {

        MPAppseeAnalytics.track("Reinvite - ADD FRIENDS REMIND START");
        Analytics.getInstance().addFriendsRemindStart();

        new Task<Void>("Reinvite user from Add Contacts") {
            @Override
            public Void access() {
                // await blocks the Task's thread until the send completes. No completion callback
                // is attached, so the list is not updated here.
                InviteUtils.sendInviteSingle(
                        AddContactsActivity.this,
                        user,
                        InviteSource.ADD_CONTACTS,
                        InviteBatch.REINVITE_CLIENT,
                        null,
                        true).await();
                return null;
            }
        }.submit();
    }

    final void handleAddUser(final User user) {
        // The existing group's XID is used only in the log line below, and is null when the user
        // has no entry in the map.
        Conversation existing = _nonContactConversationMap.get(user);
        final String xid = existing != null ? existing.getXID() : null;

        Log.info("handleAddUser " + user.getXID() +
                " isContact: " + user.isContact() +
                " group: " + xid);

        // Finds or creates the 1:1 conversation and ignores the returned Conversation. The user is
        // appended only after the call completes, but the analytics event below fires immediately.
        Conversation.queryOrCreateByRecipient(user).completeOnMain(new TaskResult<Conversation>() {
            @Override
            public void onResult(Conversation result) {
                _usersIn1On1Conversations.add(user);
                usersIn1On1ConversationsUpdated();
            }
        });
        Analytics.getInstance().addFriendsAdd();
    }

    /**
     * In a background Task, joins the individual-invite experiment, records analytics, then sends
     * the invite and waits for it. Only after that does the main-thread callback show the toast
     * and add the user to the high-priority list.
     */
    final void handleInviteUser(final User user, final InviteBatch inviteBatch) {
        Log.info("handleInviteUser " + user.getPhone());

        new Task<Void>("Join individual invite experiment") {
            @Override
            public Void access() {
                if (MPHbmx.experimentManager().join(RecruitingLocation.INDIVIDUAL_INVITE) != null) {
                    Log.info("RecruitingLocation.INDIVIDUAL_INVITE experiment join - call failed");
                }
                else {
                    Analytics.getInstance().joinExperiment();
                }

                Analytics.getInstance().addFriendsInvite();
                InviteUtils.sendInviteSingleImmediate(user, InviteSource.ADD_CONTACTS, inviteBatch, null, true).await();
                return null;
            }
        }
        .submit()
        .completeOnMain(new TaskResult<Void>() {
            @Override
            public void onResult(Void result) {
                // The toast uses the application context rather than this activity.
                Toast.makeText(CommonApplication.getInstance(), getString(R.string.invite_sent),
                        Toast.LENGTH_SHORT).show();
                _usersWithHighPriorityConversations.add(user);
                usersWithHighPriorityConversationsUpdated();
            }
        });
    }

    final void handleAddAllUsers() {
        Log.info("handleAddAllUsers");

        // The query is re-run at click time rather than reusing what the list is showing.
        final PreparedQuery<User> pq = User.getRegisteredContactsNotIn1On1ConversationsPreparedQuery(null, User.LapsedUsersState.FALSE);
        User.runQuery(pq).completeInBackground(new TaskResult<List<User>>() {
            @Override
            public void onResult(List<User> users) {
                Log.info("found " + users.size() + " users");
                for (User user : users) {
                    // Conversations are created one after another, each await finishing before the
                    // next user.
                    Conversation.queryOrCreateByRecipient(user).await();
                }
            }
        }).completeOnMain(new TaskResult<List<User>>() {
            @Override
            public void onResult(List<User> users) {
                // The chained main-thread callback adds the whole query result to the 1:1 list.
                _usersIn1On1Conversations.addAll(users);
                usersIn1On1ConversationsUpdated();
            }
        });
    }

    final void handleInviteAllUsers() {
        Log.info("handleInviteAllUsers");
        Analytics.getInstance().addFriendsInviteAllShow();

        DialogBuilder.showConfirm(
                getString(R.string.send_invitation_all_alert_title),
                getString(R.string.send_invitation_all_alert_msg),
                getString(R.string.send_invitation_all_alert_send),
                getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.getInstance().addFriendsInviteAll();
                        // Sends to all users with the stored VIDEO_PROFILE_ID preference. The
                        // callback gets the list of users that were sent invites.
                        InviteUtils.sendInviteAll(InviteSource.ADD_CONTACTS, Preferences.getInstance().getString("VIDEO_PROFILE_ID"))
                                .completeOnMain(new TaskResult<List<User>>() {
                                    @Override
                                    public void onResult(List<User> layeredUsers) {
                                        String message;
                                        int sendCount = layeredUsers.size();
                                        // Exactly one send uses the singular string. Any other
                                        // count, including 0, uses the plural format with the
                                        // count, e.g. 3 gives invites_sent with 3.
                                        if (sendCount == 1) {
                                            message = getString(R.string.invite_sent);
                                        }
                                        else {
                                            message = getString(R.string.invites_sent, sendCount);
                                        }

                                        Toast.makeText(CommonApplication.getInstance(),
                                                message,
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only records analytics.
                        Analytics.getInstance().addFriendsInviteAllCancel();
                    }
                },
                null,
                true);
    }

    final void handleShowInviteMessage() {
        DialogBuilder.showAlert(getString(R.string.invitation_msg_title),
                InviteUtils.getDefaultServerInviteMessage(this));
    }

    private void updateInviteViaVisibility() {
        // The row shows only when search is closed and at least one messenger target is installed.
        final boolean showInviteVia = !_search.isShowing() && _anyMessengersInstalled;

        _view.inviteVia.setVisibility(showInviteVia ? View.VISIBLE : View.GONE);
    }

    /**
     * Both updaters pass the whole collection, not just the newly added users, then notify the
     * user DAO.
     */
    final void usersIn1On1ConversationsUpdated() {
        _view.usersList.setUsersIn1On1Conversations(_usersIn1On1Conversations);
        CommonDaoManager.getInstance().getUserDao().notifyChanges();
    }

    final void usersWithHighPriorityConversationsUpdated() {
        _view.usersList.setUsersWithHighPriorityConversations(_usersWithHighPriorityConversations);
        CommonDaoManager.getInstance().getUserDao().notifyChanges();
    }

}
