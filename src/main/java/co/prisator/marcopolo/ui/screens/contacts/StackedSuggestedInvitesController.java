/*
 * Drives the stacked suggested-invite card. It queries top invite suggestions, filters them and
 * fills the list view up to three cards, and it handles the skip, invite and hide callbacks from
 * those cards. Skipped user IDs are kept in a list that is mirrored to preferences, and a
 * live-data observer on that key starts a further update with the last skipped user. Loading needs
 * contact permission, and it waits in a background task until contacts and, if needed, the
 * unregistered-user search are done. The _updating flag lets only one main-thread update run at a
 * time.
 */
package co.prisator.marcopolo.ui.screens.contacts;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.common.navigation.ConversationOpenContext;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.hbmx.ContactsPermissionLevelProvider;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.invites.AddressBookUtils;
import co.prisator.marcopolo.invites.InviteFlowCoordinator;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.services.ContactsJobService;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.PreferencesLiveDataKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StackedSuggestedInvitesController implements StackedSuggestedInvitesListView.Callback {
    private static final Logger Log = LoggerFactory.getLogger(StackedSuggestedInvitesController.class);

    /**
     * Extra rows requested beyond the three that are shown, so that candidates remain after
     * invalid phones, registered users and duplicates are filtered out; the query asks for 20 + 3
     * = 23.
     */
    public static final int INVITES_QUERY_LIMIT_CUSHION = 20;

    /**
     * Card count at which the list counts as established. A reload with no user leaves a list of
     * this size untouched, and the fill loop stops here.
     */
    private static final int INVITES_LIST_ESTABLISHED_LIMIT = 3;
    /**
     * Cap on completed invites plus shown cards, checked before each addition.
     */
    private static final int MAX_USER_QUERY_LIMIT = Integer.MAX_VALUE;

    /**
     * One day in seconds (86,400), passed to the suggestion query as the spacing between invites.
     */
    public static final long DELAY_BETWEEN_INVITES_SECONDS = TimeUnit.DAYS.toSeconds(1);
    /**
     * Passed as the maximum wait for the unregistered-user search before suggestions load.
     */
    public static final Duration UNREG_USERS_MAX_WAIT_TIME = Duration.ofSeconds(3);

    private final RootNavigationActivity _activity;
    private final StackedSuggestedInvitesSectionCell _view;
    private final ViewRecyclerAdapterSection _section;

    private final InviteSource _inviteSource;
    @NonNull private final ContactsPermissionLevelProvider contactsPermissionLevelProvider;
    private final SenderSourceOfInteraction _senderSourceOfInteraction;
    private final ConversationCreationLocation _creationLocation;

    /**
     * When true, a skip or invite clears the persisted suggestion badge flag and asks the callback
     * to refresh the badge.
     */
    private boolean _showBadge = false;
    /**
     * ID of the first shown card after the last update, or -1. It is compared with the persisted
     * value to decide whether a reload must clear the list.
     */
    private int _lastUserId;

    /**
     * Set while a suggestion query is in flight; skips and further updates are dropped until a
     * later main-thread post clears it.
     */
    private boolean _updating;
    /**
     * IDs that were skipped or had invalid phone numbers, mirrored to preferences so that later
     * queries exclude them.
     */
    private ArrayList<Integer> _skipList;

    @Nullable private Callback _callback;

    private InviteFlowCoordinator _inviteFlowCoordinator;

    public interface Callback {
        void conversationScreenShownFromInvite();
        void shouldRefreshSuggestionsBadge();
    }

    @SuppressWarnings("unchecked")
    public StackedSuggestedInvitesController(
            @NonNull final RootNavigationActivity activity,
            @NonNull final StackedSuggestedInvitesSectionCell view,
            @NonNull final ViewRecyclerAdapterSection section,
            @NonNull final InviteSource inviteSource,
            @NonNull final ContactsPermissionLevelProvider contactsPermissionLevelProvider,
            @NonNull final SenderSourceOfInteraction senderSourceOfInteraction,
            @NonNull final ConversationCreationLocation creationLocation,
            Boolean showSuggestedContactBadge
    ) {
        _activity = activity;
        _view = view;
        _section = section;
        _inviteSource = inviteSource;
        this.contactsPermissionLevelProvider = contactsPermissionLevelProvider;
        _senderSourceOfInteraction = senderSourceOfInteraction;
        _creationLocation = creationLocation;
        // The Boolean is unboxed here, so callers must pass a non-null value.
        _showBadge = showSuggestedContactBadge;
        _lastUserId = -1;

        // Registering as the view's callback routes skip, invite and hide from the cards back to
        // this controller.
        _view.setCallback(this);

        final Preferences preferences = Preferences.getInstance();

        // The stored object is cast unchecked to a list of integer IDs; a missing entry starts an
        // empty list.
        _skipList = (ArrayList<Integer>) preferences.getObject("HOME_SCREEN_INVITE_SKIP_LIST");
        if (_skipList == null) {
            _skipList = new ArrayList<>();
        }

        reload();

        // When the persisted skip list changes and is non-empty, its last ID is loaded
        // synchronously and a non-reload update removes that user's card and tops the list up.
        PreferencesLiveDataKt.liveDataArrayList(preferences, "HOME_SCREEN_INVITE_SKIP_LIST").observe(activity, objects -> {
            if (objects != null && !objects.isEmpty()) {
                final int id = ((Integer) objects.get(objects.size() - 1));

                final User user = User.queryById(id).getSynchronouslyOnMain();
                if (user != null) {
                    updateSuggestedFriends(user, /*reload*/ false);
                }
            }
        });
    }

    public void setCallback(@Nullable final Callback callback) {
        PlatformUtils.AssertMainThread();
        _callback = callback;
    }

    public void reload() {
        final StackedSuggestedInvitesListView invitesList = _view.getInvitesList();

        // Reloads run with animations off; skip and invite turn them back on.
        if (invitesList.isAnimationsEnabled()) {
            invitesList.enableAnimations(false);
        }

        updateSuggestedFriends(null, /*reload*/ true);
    }

    @Override
    public void skip(@Nullable final User user) {
        PlatformUtils.AssertMainThread();
        // Both reload flags are set before the _updating check, so they are raised even when the
        // skip itself is dropped.
        Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CHATS", true);
        Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CONTACTS", true);

        // While an update is running the skip is dropped: it is not recorded, counted or removed
        // from the list.
        if(_updating) {
            return;
        }

        ContactsScreenAnalytics.getInstance().skip(
                _inviteSource == InviteSource.CHATS_TAB_BOTTOM_CARD ? "chats tab" : "add contacts tab");
        if(_showBadge) {
            Preferences.getInstance().setBoolean("INVITE_CONTACT_SUGGESTED_SHOULD_BADGE", false);
            if (_callback != null) {
                _callback.shouldRefreshSuggestionsBadge();
            }
        }

        StackedSuggestedInvitesListView invitesList = _view.getInvitesList();

        if (!invitesList.isAnimationsEnabled()) {
            invitesList.enableAnimations(true);
        }

        addToSkipList(user);

        // Skips count toward the same completed total as invites, and that total is checked before
        // cards are added.
        Preferences.getInstance().increment("NUM_STACKED_INVITES_COMPLETED");

        updateSuggestedFriends(user, /*reload*/ false);
    }

    /**
     * Appends the ID and persists the whole list; if the same user is added twice, both entries
     * are kept.
     */
    private void addToSkipList(final @NonNull User user) {
        PlatformUtils.AssertMainThread();
        _skipList.add(user.getID());
        Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", _skipList);
    }

    @Override
    public void invite(final User user) {
        inviteAndShowConversation(user);
    }

    @MainThread
    private void inviteAndShowConversation(final User user) {
        PlatformUtils.AssertMainThread();

        Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CHATS", true);
        Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CONTACTS", true);
        ContactsScreenAnalytics.getInstance().invite(
                _inviteSource == InviteSource.CHATS_TAB_BOTTOM_CARD ? "chats tab" : "add contacts tab");

        if (_showBadge) {
            Preferences.getInstance().setBoolean("INVITE_CONTACT_SUGGESTED_SHOULD_BADGE", false);
            if (_callback != null) {
                _callback.shouldRefreshSuggestionsBadge();
            }
        }

        StackedSuggestedInvitesListView invitesList = _view.getInvitesList();

        if (!invitesList.isAnimationsEnabled()) {
            invitesList.enableAnimations(true);
        }

        // Reset the hidden invites count
        Preferences.getInstance().setInteger("STACKED_INVITES_HIDDEN_COUNT", 0);
        // Creates the conversation. In the background it then submits a separate task that posts
        // the invite, without waiting for that task, and waits for the Invite record. A second
        // background stage marks the conversation high priority and needing attention, and the
        // final main-thread stage updates the cards and opens the conversation.
        InviteUtils.createInvitedConversation(
                user,
                ApplicationIntf.getSourceBatch().batchIndividualVideo(_inviteSource),
                contactsPermissionLevelProvider.getContactsPermissionLevel(),
                null,
                _creationLocation,
                null,
                false,
                false
        ).completeInBackground((conversation) -> {
            Task.submit(() -> conversation.postInvite(
                    ApplicationIntf.getSourceBatch().batchEmpty(_inviteSource),
                    contactsPermissionLevelProvider.getContactsPermissionLevel(),
                    null,
                    null
            ));

            // await() blocks this background stage until the Invite record has been created.
            Invite.create(conversation, ApplicationIntf.getSourceBatch().batchIndividualVideo(_inviteSource)).await();
        }).completeInBackground((conversation) -> {
            conversation.setHighPriorityInvite(true);
            conversation.setNeedsAttention(true);
            conversation.update();

        }).completeOnMain((conversation) -> {
            // The card list changes only after the conversation is ready, so the invited card
            // stays on screen until then.
            Preferences.getInstance().increment("NUM_STACKED_INVITES_COMPLETED");
            updateSuggestedFriends(user, /*reload*/ false);

            // Opens the conversation in the home configuration, tagged as opened from the
            // suggested cards.
            _activity.doShowConversationWithCheck(
                    conversation,
                    new ConversationOpenContext(
                            _senderSourceOfInteraction,
                            AnalyticSchema.Properties.ConversationOpenSource.HOME_SUGGESTED_CARDS,
                            null,
                            null
                    ),
                    RootNavigationActivity.Configuration.HOME.INSTANCE,
                    false,
                    false, false,
                    null,
                    null,
                    null
            );
            // Runs after the conversation has been asked to open, so the callback sees the
            // conversation screen as already requested.
            if (_callback != null) {
                _callback.conversationScreenShownFromInvite();
            }
        });
    }

    @Override
    public void hide() {
        collapse();
    }

    /**
     * Chooses a path by readiness. Without contact permission the card is hidden. If contacts are
     * already posted, the update runs on main. Otherwise a named background task hides the card,
     * blocks until contacts finish and, if the user search is pending, waits up to three seconds
     * for it before updating on main.
     */
    private void updateSuggestedFriends(final @Nullable User user, final boolean reload) {
        if (PermissionsUtils.hasContactPermissions()) {
            final Preferences preferences = Preferences.getInstance();
            if (preferences.getBoolean("USERS_CONTACTS_POST_COMPLETED")) {
                PlatformUtils.runOnMain(() -> doUpdateSuggestedFriends(user, reload));
            } else {
                Task.submit("reload_suggested_contacts_tab", () -> {
                    Log.debug( "waiting for contact quality update to complete...");
                    PlatformUtils.runOnMain(() -> setVisibility(false));
                    ContactsJobService.waitForContacts();
                    Log.debug("contact quality update completed.");
                    final Preferences prefs = Preferences.getInstance();
                    if (!prefs.getBoolean("USER_SEARCH_COMPLETED") ) {
                        Log.debug("waiting for user search to complete...");
                        AddressBookUtils.waitForUpdateUnregisteredUsers(UNREG_USERS_MAX_WAIT_TIME, prefs);
                        Log.debug("user search completed.");
                    }

                    // Trigger update suggestion
                    Log.debug("now loading undocked hs invites...");
                    PlatformUtils.runOnMain(() -> doUpdateSuggestedFriends(user, reload));

                    return null;
                });
            }
        } else {
            Log.debug("Permissions not set so not loading undocked hs...");
            PlatformUtils.runOnMain(() -> setVisibility(false));
        }
    }

    @SuppressWarnings("unchecked")
    private void doUpdateSuggestedFriends(final @Nullable User user, final boolean reload) {
        PlatformUtils.AssertMainThread();

        if (_updating) {
            return;
        }
        _updating = true;

        StackedSuggestedInvitesListView stackedSuggestedInvitesListView = _view.getInvitesList();
        // First update the skip list in-case changes to it
        ArrayList<Integer> skipList = (ArrayList<Integer>) Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST");
        if(skipList != null) {
            _skipList = skipList;
        }

        // A reload clears the list only when the persisted first-card ID differs from the field.
        // For example, a stored 42 against the initial -1 clears it, while equal IDs keep the
        // cards.
        int lastUserId = Preferences.getInstance().getInteger("STACKED_INVITE_LAST_USER", -1);
        if(reload && lastUserId != _lastUserId) {
            stackedSuggestedInvitesListView.clearUsers();
        }

        try {
            // The query gets a copy, so IDs added to _skipList while filtering do not change the
            // list it was given.
            ArrayList<Integer> skipListCopy = (ArrayList<Integer>) _skipList.clone();
            User.queryTopHomeInviteSuggestion(INVITES_QUERY_LIMIT_CUSHION + INVITES_LIST_ESTABLISHED_LIMIT,
                                              DELAY_BETWEEN_INVITES_SECONDS,
                                              skipListCopy)
                    .completeOnMain(users -> {
                        PlatformUtils.AssertMainThread();

                        // A plain reload with three or more cards leaves the list as it is, but
                        // still shows the view and re-saves the first ID.
                        if( user == null && stackedSuggestedInvitesListView.userCount() >= INVITES_LIST_ESTABLISHED_LIMIT) {
                            // Avoid touching the list if it is already established
                        } else if(users != null && !users.isEmpty()) {
                            List<User> usersToAdd = new ArrayList<>();

                            for (int i = 0; i < users.size(); ++i) {
                                final User u = users.get(i);

                                // Users whose phone fails validation are skip-listed, so later
                                // queries leave them out.
                                if (!PhoneUtils.validateNumber(u.getPhone())) {
                                    addToSkipList(u);
                                    continue;
                                }

                                // Candidates exclude the acted-on user, users already shown and
                                // registered users.
                                if (!u.equals(user) && !stackedSuggestedInvitesListView.hasUser(u) && !u.isRegistered()) {
                                    // Don't add the same user twice
                                    // Add all the users that aren't found
                                    usersToAdd.add(u);
                                }
                            }

                            // Check if we have valid users to add
                            if (!usersToAdd.isEmpty() || user == null) {
                                // With a null user and no new candidates the loop is empty, and
                                // only visibility and the saved ID change.
                                for (final User u : usersToAdd) {
                                    if (user != null) {
                                        stackedSuggestedInvitesListView.removeUser(user);
                                    }
                                    int completedInvites = Preferences.getInstance().getInteger("NUM_STACKED_INVITES_COMPLETED");
                                    // Additions continue while completed invites plus shown cards
                                    // stay below the cap; for example, 5 completed and 2 shown
                                    // gives 7.
                                    if(completedInvites + stackedSuggestedInvitesListView.userCount() < MAX_USER_QUERY_LIMIT) {
                                        stackedSuggestedInvitesListView.addUser(u);
                                    }

                                    if (stackedSuggestedInvitesListView.userCount() >= INVITES_LIST_ESTABLISHED_LIMIT) {
                                        break;
                                    }
                                }
                            } else {
                                // With no replacements, only the acted-on user's card is removed.
                                stackedSuggestedInvitesListView.removeUser(user);
                            }
                        } else if (user != null){
                            // An empty or null result still removes the acted-on card.
                            stackedSuggestedInvitesListView.removeUser(user);
                        }

                        // The view is shown after each completed query, even when the list ends up
                        // empty.
                        setVisibility( true );

                        // Save the first shown user to avoid reloading twice
                        User firstUser = stackedSuggestedInvitesListView.getFirstUser();
                        _lastUserId = firstUser != null ? firstUser.getID() : -1;
                        // After the first ID is saved, _updating is cleared in a later main-thread
                        // post, so calls that arrive before that post runs are still dropped.
                        Preferences.getInstance().setInteger("STACKED_INVITE_LAST_USER", _lastUserId);

                        // Done updating
                        PlatformUtils.runOnMain(() -> _updating = false);
                    });
        } catch (Exception ex) {
            // Exceptions thrown while starting the query are logged by message only.
            Log.debug(ex.getMessage());
        }
    }

    /**
     * Showing also makes the adapter section and its header visible, but only when the view was
     * not already visible; hiding changes only the view.
     */
    private void setVisibility(final boolean visible) {
        PlatformUtils.AssertMainThread();

        if (visible) {
            if (_view.getVisibility() != View.VISIBLE) {
                _view.setVisibility(View.VISIBLE);
                _section.setSectionVisible(true);
                _section.setHeaderVisible(true);
            }
        } else {
            _view.setVisibility(View.GONE);
        }
    }

    private void collapse() {
        // Starting height for the collapse. The layout-param height is saved so it can be restored
        // after hiding.
        final int initialHeight = _view.getMeasuredHeight();
        final int originalLayoutHeight = _view.getLayoutParams().height;

        Animation a = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly with interpolated time; for example, 200 px at 0.25
                // gives 150 px, reaching 0 at the end.
                _view.getLayoutParams().height = (int) (initialHeight - initialHeight * interpolatedTime);
                _view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1px/ms
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // After the collapse the view is hidden and its original layout height restored,
                // so showing it again later uses the normal size.
                setVisibility(false);
                _view.getLayoutParams().height = originalLayoutHeight;
                _view.requestLayout();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });

        // The duration in milliseconds equals the measured height, so a 240 px card collapses in
        // 240 ms and a zero height gives a zero-length animation.
        a.setDuration(initialHeight);
        _view.startAnimation(a);
    }
}
