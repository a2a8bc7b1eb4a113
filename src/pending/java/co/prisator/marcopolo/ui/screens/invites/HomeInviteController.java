/*
 * Drives the home-screen invite card. It decides whether the card or an add-friends banner
 * appears, then fetches one suggested contact at a time and feeds it to the view. Skip and invite
 * taps come back through the Callback methods, and each ends by fetching the next suggestion, so
 * the card cycles until the query returns null and the banner takes its place. Skipped user IDs
 * are kept in a list saved to Preferences and passed to every suggestion query. Analytics events
 * are sent when the card goes from hidden to shown, and when suggestions run out while the count
 * query still reports some.
 */
package co.prisator.marcopolo.ui.screens.invites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.prisator.hbmx.mp.InviteBatch;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.tasks.TaskResult;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.MPAppseeAnalytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.contacts.AddContactsActivity;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeInviteController implements HomeInviteViewIntf.Callback {
    private static final Logger Log = LoggerFactory.getLogger(HomeInviteController.class);

    /**
     * Passed to both the suggestion query and the count query as their delay argument; one day is
     * 86400 seconds.
     */
    static final long  DELAY_BETWEEN_INVITES_SECONDS = TimeUnit.DAYS.toSeconds(1);

    private final Activity _activity;
    final HomeInviteViewIntf _view;
    final View _addFriendsBanner;
    /**
     * IDs of skipped users, read from Preferences when the controller is built and saved back in
     * full after each skip; with no saved value it starts empty.
     */
    ArrayList<Integer> _skipList;
    /**
     * Suggestion now on the card, replaced by every query result and null once none remain.
     */
    User _user;

    public HomeInviteController(Activity activity, HomeInviteViewIntf view, View addFriendsBanner) {
        _activity = activity;
        _view = view;
        // Registers this controller as the view's callback at construction, so the view's buttons
        // have a callback to report to.
        _view.setCallback(this);
        _addFriendsBanner = addFriendsBanner;

        _skipList = (ArrayList<Integer>) Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST");
        if (_skipList == null) {
            _skipList = new ArrayList<>();
        }
    }

    @Override
    public void skip() {
        DevUtils.AssertMainThread();
        MPAppseeAnalytics.track("HS Invite - SKIPPING");

        // Uses the stored suggestion rather than an argument, then writes the whole list back
        // under the same key the constructor reads.
        _skipList.add(_user.getID());
        Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", _skipList);

        loadNextUser();
    }

    @Override
    public void invite(final User user) {
        DevUtils.AssertMainThread();
        MPAppseeAnalytics.track("HS Invite - INVITING");

        // The next suggestion is loaded only after the send task reports its result on the main
        // thread, so the view's sent overlay stays up until then.
        InviteUtils.sendInviteSingleImmediate(user, InviteSource.HOME_SCREEN, InviteBatch.HOME_CLIENT, null, false)
            .completeOnMain(new TaskResult<Conversation>() {
                @Override
                public void onResult(Conversation result) {
                    loadNextUser();
                }
            });
    }

    @Override
    public void showAllContacts() {
        Analytics.getInstance().homeScreenInviteAddFriends();
        Intent intent = new BaseActivityLoadIntent(_activity, AddContactsActivity.class);
        intent.putExtra("SOURCE", "hs invites");
        // Request code 1 and the SOURCE extra go to AddContactsActivity; any result is delivered
        // to the activity, not to this controller.
        _activity.startActivityForResult(intent, 1);
    }


    public void show() {
        DevUtils.AssertMainThread();
        // The card needs telephony, plus at least one of: the feature gate, an account over a day
        // old, or skipped signup suggestions. Otherwise the banner shows instead, so a device
        // without telephony always gets the banner.
        boolean olderThanOneDay = signupOlderThanOneDay();
        boolean skippedSignupSuggestions = Preferences.getInstance().getBoolean("SKIPPED_SIGNUP_SUGGESTIONS");
        boolean supportsTelephony = PhoneUtils.supportsTelephony(_activity);
        // Use Feature Gate to TRUE to show HS Invites to people that have been on the app for less than 24 hours
        if (supportsTelephony && (FeatureManager.dayZeroHSInvitesAndroid.get() || olderThanOneDay || skippedSignupSuggestions)) {
            _addFriendsBanner.setVisibility(View.GONE);
            loadNextUser();
        }
        else {
            Log.info("Skipping HS invites because - supportsTelephony: " + supportsTelephony + " olderThanOneDay: " + olderThanOneDay + " skippedSignupSuggestions: " + skippedSignupSuggestions);
            _addFriendsBanner.setVisibility(View.VISIBLE);
        }
    }

    final void loadNextUser() {
        DevUtils.AssertMainThread();

        // The invite cap from the user manager is used as the days of history for both the
        // suggestion and count queries.
        final int nDaysOfHistory = MPHbmx.getUserManager().getInviteHomeInvitesCap();

        User.queryHomeInviteSuggestion(nDaysOfHistory, DELAY_BETWEEN_INVITES_SECONDS, _skipList)
            .completeOnMain(new TaskResult<User>() {
                @Override
                public void onResult(User user) {
                    DevUtils.AssertMainThread();
                    _user = user;

                    if (_user != null) {
                        _view.setUser(_user);

                        // if the view is hidden, then we know we haven't reported a show
                        if (_view.getVisibility() == View.GONE) {
                            // Visibility is checked before the card is made visible below, so the
                            // show event fires only on the change from hidden to shown, not for
                            // every new suggestion. The suggestion count and conversation count
                            // are fetched one after the other in the background and sent together.
                            User.countHomeInviteSuggestions(nDaysOfHistory, DELAY_BETWEEN_INVITES_SECONDS, _skipList)
                                .completeInBackground(new TaskResult<Long>() {
                                    @Override
                                    public void onResult(final Long numSuggestions) {
                                        Conversation.queryCount()
                                            .completeInBackground(new TaskResult<Long>() {
                                                @Override
                                                public void onResult(Long numConversations) {
                                                    Analytics.getInstance().homeScreenInviteShow(numSuggestions, numConversations);
                                                }
                                            });

                                    }
                                });
                        }
                        _view.setVisibility(View.VISIBLE);

                        // Restores the state the view last saved. expand() here is the inline
                        // form, so it never opens the contacts screen.
                        if (Preferences.getInstance().getBoolean("HOME_SCREEN_INVITE_COLLAPSED")) {
                            _view.collapse();
                        }
                        else {
                            _view.expand();
                        }
                    } else {
                        // No suggestion left: the remaining count is still queried, and the wrap
                        // event is sent only when it is above zero. The card is hidden and the
                        // banner shown.
                        User.countHomeInviteSuggestions(nDaysOfHistory, DELAY_BETWEEN_INVITES_SECONDS, _skipList).completeInBackground(new TaskResult<Long>() {
                            @Override
                            public void onResult(Long numInvites) {
                                if (numInvites > 0) {
                                    Analytics.getInstance().homeScreenInviteWrap(numInvites);
                                }
                            }
                        });
                        _view.setVisibility(View.GONE);
                        _addFriendsBanner.setVisibility(View.VISIBLE);
                    }
                }
            });

    }

    /**
     * Compares the current user's signup time in seconds against the system clock converted from
     * milliseconds to seconds.
     */
    public static boolean signupOlderThanOneDay() {
        long dateSec = User.currentUser().getSignupDateSec();
        long nowMsec = System.currentTimeMillis();
        long nowSec = TimeUnit.MILLISECONDS.toSeconds(nowMsec);

        // The test is strictly greater than 86400 seconds: a signup 90000 seconds ago gives true,
        // exactly 86400 gives false.
        return (nowSec - dateSec) > TimeUnit.DAYS.toSeconds(1);
    }
}
