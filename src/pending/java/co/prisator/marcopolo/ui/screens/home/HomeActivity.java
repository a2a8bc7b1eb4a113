/*
 * Runs the main screen and switches it between a home list, a regular conversation and an invited
 * conversation by setting a shared configuration property that the view is bound to. Incoming
 * intents, menu choices, activity results and fragment callbacks all end in showConversation or a
 * direct configuration change, and the binding clears the selected conversation whenever the mode
 * leaves the two conversation modes. A transition flag lets onPause keep the current mode while a
 * started activity is on top, and reset it to NONE otherwise. Intents passed to setIntent are held
 * until the next onResume by a flag that is also kept in saved instance state.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.mp.GroupCreateSource;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.PushMessageType;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.CommonApplication;
import co.prisator.marcopolo.EventBus;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.Property;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.MPAppseeAnalytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.notifications.StatusBarNotificationManager;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity;
import co.prisator.marcopolo.ui.screens.contacts.AddContactsActivity;
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment;
import co.prisator.marcopolo.ui.screens.conversation.InvitedConversationFragment;
import co.prisator.marcopolo.ui.screens.debug.DebugActivity;
import co.prisator.marcopolo.ui.screens.debug.FeatureFlagActivity;
import co.prisator.marcopolo.ui.screens.groups.GroupCreateActivity;
import co.prisator.marcopolo.ui.screens.userProfile.UserProfileActivity;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.MessengerInviteUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.TestBotConversation;

import com.appsee.Appsee;
import com.e.a.k;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the home fragment's listener, so taps on a conversation tile or the create-group tile
 * arrive in onConversationSelected and onCreateGroup.
 */
public class HomeActivity extends BaseNotificationActionBarActivity implements HomeFragment.OnHomeInteractionListener {

    private static final Logger Log = LoggerFactory.getLogger(HomeActivity.class);

    /**
     * Which screen the view shows; NONE shows nothing and, through the binding in onCreate, also
     * clears the selected conversation.
     */
    public enum Configuration {
        HOME,
        CONVERSATION,
        INVITED_CONVERSATION,
        NONE
    }

    /**
     * Starts at NONE; an ordinary onResume moves it to HOME, and onPause puts it back to NONE
     * unless an activity transition is in progress.
     */
    public final Property<Configuration> configuration = new Property<>(Configuration.NONE);

    private HomeFragment _homeFragment;
    private ConversationFragment _conversationFragment;
    private InvitedConversationFragment _invitedConversationFragment;
    private HomeActivityView _view;
    private Object _leavingAppListener;
    /**
     * Set by setIntent and used once by the next onResume; it is saved and restored so a recreated
     * activity still handles the pending intent.
     */
    private boolean _handleNewIntentOnResume = false;
    /**
     * Time in milliseconds of the last accepted back press; it starts at 0, so the first press
     * always passes the debounce.
     */
    protected long _lastBackPress;
    protected Conversation _selectedConversation;
    /**
     * Set to true by both startActivityForResult overrides; cleared by any configuration change or
     * by the leaving-activity event on the bus.
     */
    boolean _doingActivityTransition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a current user the activity finishes and skips all setup, leaving the fragments
        // and listener null, which is why later methods check them for null.
        if (User.currentUser() == null) {
            finish();
        } else {
            if (savedInstanceState != null) {
                _handleNewIntentOnResume = savedInstanceState.getBoolean("SIS_HANDLE_NEW_INTENT_ON_RESUME", false);
            }

            _homeFragment = new HomeFragment();
            _conversationFragment = new ConversationFragment();
            _invitedConversationFragment = new InvitedConversationFragment();
            // A new set of three fragments is built on each onCreate and handed to the view that
            // is bound to configuration below.
            _view = new HomeActivityView(this, _homeFragment, _conversationFragment, _invitedConversationFragment);

            String tipImagePrefix = "http://static.app.example/images/tips/mp-2015-03-12/";
            String[] tipFileNames = new String[] { "first-bot", "second-bot", "tips-length", "tips-filters", "tips-doodle", "tips-lipsync", "tips-delete" };
            // The bot conversation is built from a fixed image path prefix and a fixed list of
            // file names, then given to the conversation fragment.
            TestBotConversation botConversation = new TestBotConversation(tipImagePrefix, tipFileNames);

            _conversationFragment.setTestBotConversation(botConversation);

            setContentView(_view);

            // Runs for each new configuration value; showConversation(null) only clears the
            // selection and the active conversation ID and does not set configuration, so it
            // cannot loop back into this callback.
            _view.getViewObservable().bind(configuration, new Action1<Configuration>() {
                @Override
                public void call(Configuration configuration) {
                    // any configuration change ends a pending activity transition
                    _doingActivityTransition = false;
                    // when not showing a conversation, we null out the selected conversation
                    if(configuration != Configuration.CONVERSATION && configuration != Configuration.INVITED_CONVERSATION) {
                        showConversation(null);
                    }
                }
            });

            // The reply notification is tried only when the feature flag is on, the first-home
            // flag is unset and the user is not marked as existing; in every other case
            // notification deferral ends at once.
            final PlatformKeyValueStore prefs = Preferences.getInstance();
            // The user hasn't seen this.
            if (FeatureManager.fuxReplyNotificationAndroid.get() &&
                !prefs.getBoolean("FIRST_HOME_SHOWN_COMPLETED") &&
                (!prefs.getBoolean("EXISTING_USER"))) {
                Message.queryUnviewedMessagesExcludingTestbot().completeOnMain(new TaskResult<List<Message>>() {
                    @Override
                    public void onResult(List<Message> messages) {
                        boolean resumeNormalProcessing = false;
                        // Only the first message in the returned list is checked; an empty list
                        // goes straight to normal processing.
                        if (messages.size() > 0) {
                            Message message = messages.get(0);
                            // Only show the reply notification for messages from the last five minutes, otherwise process others normally.
                            final long now = System.currentTimeMillis();
                            // Cutoff in seconds, five minutes back: at now = 1,000,000,000 ms it
                            // is 1,000,000 − 300 = 999,700, so a message created at 999,800 s gets
                            // the reply notification and one created at 999,600 s does not.
                            final long deltaTime = TimeUnit.MILLISECONDS.toSeconds(now) - TimeUnit.MINUTES.toSeconds(5);
                            if (message.getCreatedAtSec() > deltaTime) {
                                String messageXID = message.getXID();
                                Intent intent = new Intent(".PUSH_NOTIFICATION_ACTION");
                                intent.putExtra("IN_FOREGROUND", true);
                                intent.putExtra("type_enum", PushMessageType.NEW_MESSAGE);
                                intent.putExtra("cid", message.getConversationXID());
                                intent.putExtra("mid", messageXID);
                                // This is a FUX notification so always require a manual dismissal.
                                intent.putExtra("REQUIRE_MANUAL_DISMISS", true);
                                showNotificationForIntent(intent);
                                // Stores the XID of the message the notification was shown for; on
                                // this path deferral is not lifted here but later, in onPause.
                                prefs.setString("FUX_REPLY_NOTIFICATION_MESSAGE_XID", messageXID);
                            } else {
                                // No messages need to be seen so handle pending normally.
                                resumeNormalProcessing = true;
                            }
                        } else {
                            // No messages need to be seen so handle pending normally.
                            resumeNormalProcessing = true;
                        }
                        if (resumeNormalProcessing) {
                            // Stop deferring notifications.
                            MPHbmx.getPushManager().deferNotifications(false);
                        }
                    }
                });
            } else {
                MPHbmx.getPushManager().deferNotifications(false);
            }

            // The session-recording library is started at most once per application instance,
            // guarded by the application's started flag, and each start adds one to the stored
            // session count.
            if (User.currentUser() != null && User.currentUser().isRegistered() && CommonApplication.getInstance().isAppseeEnabled() && !CommonApplication.getInstance().isAppseeStarted()) {
                Appsee.start(CommonApplication.getEnvironment().getAppseeToken());
                Appsee.setUserId(User.currentUser().getXID());
                Preferences.getInstance().increment("APPSEE_SESSION_COUNT");

                CommonApplication.getInstance().setAppseeStarted();
            }

            // The handler lives on an anonymous object held in a field so onDestroy can unregister
            // the same instance from the event bus.
            _leavingAppListener = new Object() {
                @k
                public void leavingKnownActivity(BaseActionBarActivity.LeavingKnownActvitiesEvent event) {
                    // when going to a known activity, we set _doingActivityTransition to true;  when leaving such an activity, automatically set it to false
                    _doingActivityTransition = false;
                }
            };
            EventBus.getInstance().register(_leavingAppListener);

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // ensure the Intent is processed at this point, which is onPostCreate.
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener stays null when onCreate finished early for a missing user, hence the check
        // before unregistering.
        if(_leavingAppListener != null) {
            EventBus.getInstance().unregister(_leavingAppListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.info("onResume - configuration: " + configuration.get());
        Intent intent = getIntent();
        // A pending intent from setIntent takes priority; it is handled once and the flag is
        // cleared first so a later resume does not repeat it.
        if(_handleNewIntentOnResume) {
            _handleNewIntentOnResume = false;
            onNewIntent(intent);
        } else  {
            // On normal user driven resume simply default to home UI.
            if(configuration.get() == Configuration.NONE) {
                // A conversation mode left in place is kept, so returning from a started activity
                // shows the same conversation.
                configuration.set(Configuration.HOME);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.info("onPause");

        // Lifts notification deferral on every pause, which also ends any deferral still held from
        // the first-home path in onCreate.
        MPHbmx.getPushManager().deferNotifications(false);

        if(!_doingActivityTransition) {
            // Leaving the app without a transition sets NONE, which through the binding clears the
            // active conversation while the screen is not visible; the next resume then shows
            // home.
            configuration.set(Configuration.NONE);
        }

        // Dismissing and nulling here means an invite dialog never outlives a pause; its dismiss
        // listener would null the same field as well.
        if (_groupInviteDialog != null) {
            _groupInviteDialog.dismiss();
            _groupInviteDialog = null;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Both overloads mark a transition so that the onPause which follows keeps the current
        // configuration instead of resetting it.
        _doingActivityTransition = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        _doingActivityTransition = true;
        super.startActivityForResult(intent, requestCode);
    }

    //CREATION, MENUS
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Clearing before inflating keeps items from being added twice, since this method can run
        // many times for the same menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_home, menu);
        if (CommonApplication.getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
            menu.findItem(R.id.action_debug_menu).setVisible(true);
            menu.findItem(R.id.action_set_overrides).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // display option bit 4 (home-as-up) of the support action bar
            if((getSupportActionBar().a() & 4) != 0) {
                onBackPressed();
            }
        } else if(id == R.id.action_create_group) {
            Intent intent = new BaseActivityLoadIntent(this, GroupCreateActivity.class);
            intent.putExtra("SOURCE", GroupCreateSource.MENU.name());
            // Request codes 0 and 1 are passed, but onActivityResult looks only at the result
            // codes 1001 and 1002, not at the request code.
            startActivityForResult(intent, 0);
        } else if(id == R.id.action_tell_friends) {
            handleTellFriends();
        } else if (id == R.id.action_me) {
            Intent intent = UserProfileActivity.buildStartIntent(this, "menu");
            startActivity(intent);
        } else if (id == R.id.action_debug_menu) {
            Intent intent = new BaseActivityLoadIntent(this, DebugActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_set_overrides) {
            Intent intent = new BaseActivityLoadIntent(this, FeatureFlagActivity.class);
            // These flags start the flag screen in a fresh task, clearing the task this activity
            // belongs to.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (id == R.id.action_find_friends || id == R.id.action_add_phone_number) {
            Intent intent = new BaseActivityLoadIntent(this, AddContactsActivity.class);
            intent.putExtra("SOURCE", "home");
            startActivityForResult(intent, 1);
        } else if (id == R.id.action_about_us) {
            Intent intent = new BaseActivityLoadIntent(this, AboutUsActivity.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        if(action != null) {
            Log.info("onNewIntent " + action);

            // Counts an app open from a push only when the application was not in the foreground
            // when the intent arrived.
            if(!CommonApplication.getInstance().isInForeground()) {
                Analytics.getInstance().appOpenPush();
            }

            if(intent.hasExtra("CONVERSATION_ID")) {
                // A missing ID reads as 0; the lookup finishes on the main thread, where the
                // network state is refreshed and a sync started before the conversation is shown.
                Conversation.queryById(intent.getIntExtra("CONVERSATION_ID", 0)).completeOnMain(new TaskResult<Conversation>() {
                    @Override
                    public void onResult(Conversation conversation) {
                        ConnectionManager.getInstance().refreshNetworkState();
                        // Sync before we try to display the conversation
                        MPApplication.getInstance().runSyncService();
                        // A hidden conversation is unhidden and saved before it is shown.
                        if (conversation.isHidden()) {
                            conversation.setHidden(false);
                            conversation.update();
                        }
                        showConversation(conversation);
                    }
                });
            }
        }
    }


    @Override
    public void onBackPressed() {
        // prevents some possible double-tap errors
        if (_lastBackPress + 1000 > System.currentTimeMillis()) {
            return;
        }
        _lastBackPress = System.currentTimeMillis();

        // First we see if we even need to consume the event.
        if(configuration.get() == Configuration.CONVERSATION) {
            // The fragment returns true when the back press should leave the conversation; false
            // keeps the conversation mode as it is.
            if(_conversationFragment.onBackPressed()) {
                configuration.set(Configuration.HOME);
            }
        } else if(configuration.get() == Configuration.INVITED_CONVERSATION) {
            if(_invitedConversationFragment.onBackPressed()) {
                configuration.set(Configuration.HOME);
            }
        } else {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                // ignored
            }
        }
    }

    @Override
    public void onConversationSelected(Conversation conversation) {
        showConversation(conversation);

        // Bot analytics are sent only after the conversation has been shown.
        if(conversation.isTestBot()) {
            Analytics.getInstance().botOpen();
        }
    }

    @Override
    public void onCreateGroup() {
        Intent intent = new BaseActivityLoadIntent(this, GroupCreateActivity.class);
        intent.putExtra("SOURCE", GroupCreateSource.TILE.name());
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1001: show the given conversation
        if(resultCode == 1001) {

            // Result 1001 carries the conversation to open; its extras are copied into this
            // activity's own intent so they remain readable through getIntent.
            int conversationID = intent.getIntExtra("RESULT_OK_SHOW_CONVERSATION_ID", 0);
            getIntent().putExtras(intent);

            Conversation.queryById(conversationID).completeOnMain(new TaskResult<Conversation>() {
                @Override
                public void onResult(final Conversation conversation) {
                    showConversation(conversation);
                    configuration.set(Configuration.CONVERSATION);
                    // Present invite dialog if failures exist.
                    if (intent.hasExtra("CREATE_GROUP_UNREGISTERED_USER_IDS")) {
                        User.queryByIds(intent.getIntegerArrayListExtra("CREATE_GROUP_UNREGISTERED_USER_IDS")).completeOnMain(new TaskResult<List<User>>() {
                            @Override
                            public void onResult(final List<User> unregisteredUsers) {
                                // The user lookup finishes later, so no dialog is shown once the
                                // activity has been destroyed.
                                if (!isActivityDestroyed()) {
                                    _groupInviteDialog = InviteUtils.showCreateGroupInviteDialog(HomeActivity.this, conversation, unregisteredUsers);
                                    _groupInviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(final DialogInterface dialog) {
                                            _groupInviteDialog = null;
                                        }
                                    });
                                }
                            }
                        });
                    } else if (intent.hasExtra("ADD_TO_GROUP_UNREGISTERED_USER_IDS")) {
                        User.queryByIds(intent.getIntegerArrayListExtra("ADD_TO_GROUP_UNREGISTERED_USER_IDS")).completeOnMain(new TaskResult<List<User>>() {
                            @Override
                            public void onResult(final List<User> unregisteredUsers) {
                                if (!isActivityDestroyed()) {
                                    _groupInviteDialog = InviteUtils.showAddToGroupInviteDialog(HomeActivity.this, conversation, unregisteredUsers);
                                    _groupInviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(final DialogInterface dialog) {
                                            _groupInviteDialog = null;
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });

        } else if(resultCode == 1002) {
            // 1002: go back to home
            configuration.set(Configuration.HOME);
        }

    }

    public boolean isViewingConversation(Conversation conversation) {
        // True only in a conversation mode with a selection whose ID equals the given
        // conversation's ID; the argument must not be null.
        return (configuration.get() == Configuration.CONVERSATION || configuration.get() == Configuration.INVITED_CONVERSATION) && _selectedConversation != null && _selectedConversation.getID() == conversation.getID();
    }

    public boolean isRecording() {
        // The fragment is null when onCreate finished early for a missing user.
        return _conversationFragment != null && _conversationFragment.isRecording();
    }

    public boolean isPlaying() {
        return _conversationFragment != null && _conversationFragment.isPlaying();
    }


    @Override
    public String describeUIConfiguration() {
        return configuration.get().name();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Any intent set here is handled by the next onResume through onNewIntent, not right away.
        _handleNewIntentOnResume = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        // The pending-intent flag is stored so a recreated activity reads it back in onCreate and
        // still handles the intent.
        outstate.putBoolean("SIS_HANDLE_NEW_INTENT_ON_RESUME", _handleNewIntentOnResume);
        super.onSaveInstanceState(outstate);
    }

    //HOME INTERACTION
    private void showConversation(final Conversation conversation, boolean justCreated) {
        // Touches the fragments, the view and configuration, so it must run on the main thread.
        DevUtils.AssertMainThread();

        // A null conversation only clears the selection and the active conversation ID;
        // configuration is left unchanged.
        _selectedConversation = conversation;
        if(conversation == null) {
            TransmissionManager.getInstance().setActiveConversationID(null);
        } else {

            TransmissionManager.getInstance().setActiveConversationID(conversation.getXID());

            // clear status bar of invite messages when we open the conversation
            StatusBarNotificationManager.getInstance().cancelInviteeSignupNotification(this, conversation);

            conversation.setNeedsAttention(false);
            // Last-opened time is stored in seconds, read from the millisecond clock.
            conversation.setLastOpenedAtSec(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            conversation.update();

            // Unread counts are recomputed in the background, and only after that is the aggregate
            // notification refreshed for this conversation.
            conversation.updateUnreadMessageCounts().completeInBackground(new TaskResult<Conversation>() {
                @Override
                public void onResult(Conversation ignore) {
                    CommonApplication.getInstance().updateAggregateConversationNotification(conversation);
                }
            });

            Conversation fromFrag;
            Configuration configuration;
            // Invited conversations go to their own fragment and mode and send pending-start
            // analytics; all others go to the regular fragment, which also receives the
            // justCreated flag.
            if (conversation.isInvitedConversation()) {
                fromFrag = _invitedConversationFragment.getConversation();

                _invitedConversationFragment.setConversation(conversation);

                MPAppseeAnalytics.track("Reinvite - PENDING CONV START");
                MPAppseeAnalytics.trackOnce("Reinvite - 1ST PENDING CONV START");
                Analytics.getInstance().pendingConversationStart();

                configuration = Configuration.INVITED_CONVERSATION;
            } else {
                fromFrag = _conversationFragment.getConversation();

                _conversationFragment.setConversation(conversation, justCreated);

                configuration = Configuration.CONVERSATION;
            }

            // Switching from conversation A to B in the same mode: fromFrag is A, B differs, so
            // all fragments are hidden and configuration passes through NONE, making the final set
            // move from NONE to the mode rather than repeat the current value.
            if(this.configuration.get() == configuration && fromFrag != null && !conversation.equals(fromFrag)) {
                _view.hideAllFragments();
                this.configuration.set(Configuration.NONE);
                // passing through NONE cleared the selection, so restore it
                _selectedConversation = conversation;
                TransmissionManager.getInstance().setActiveConversationID(conversation.getXID());
            }
            this.configuration.set(configuration);
        }
    }

    /**
     * Package-visible entry point that treats the conversation as not newly created.
     */
    final void showConversation(Conversation conversation) {
        showConversation(conversation, false);
    }

    /**
     * Holds the invite dialog shown after a group result; it is nulled on dismiss and on pause.
     */
    Dialog _groupInviteDialog;

    private void handleTellFriends() {
        Analytics.getInstance().inviteOverflowTap();
        // Shares an invite link through an app picker tagged with the tell-friends source; both
        // callbacks are empty, so the outcome of the share changes nothing on this screen.
        MessengerInviteUtils.sendShareLinkViaAppPicker(
            HomeActivity.this,
            InviteSource.TELL_FRIENDS,
            new MessengerInviteUtils.AppPickerCallback() {
                @Override
                public void onSuccess(final String packageName, final boolean timeout) {
                }

                @Override
                public void onCancel() {
                }
            }
        );
    }
}
