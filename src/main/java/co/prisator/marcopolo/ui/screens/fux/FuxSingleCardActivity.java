/*
 * Shows a first-run screen of suggested contacts as cards, where the user can connect with or skip
 * each one before the screen finishes and reports to the first-user-experience coordinator.
 * onCreate builds the view, fills the card list from a synchronous query, and wires the Next and
 * See All buttons; the card cells call back into skip and invite. Registered users get a
 * conversation straight away, while unregistered ones go through a confirmation dialog and then
 * sendInvite. _hasConnected decides whether Next and Back finish at once or show a skip prompt
 * first. Skipped users' IDs build up in a shared preference list, which is cleared when the
 * suggestions run out.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.RequestCode;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityOrFragmentKt;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FuxSingleCardActivity extends BaseActionBarActivity implements FuxSingleCardCell.Callback {
    private static final Logger Log = LoggerFactory.getLogger(FuxSingleCardActivity.class);
    /** Request code for the all-contacts screen; the result comes back only to this activity. */
    private static final int REQUEST_SEE_ALL_CONTACTS = 1;
    private FuxSingleCardView _view;
    /**
     * Users connected or invited in this session; only its size and whether it is empty are used,
     * for the log and the next analytics event.
     */
    private Set<User> _connectedUsers;
    /**
     * Set once any card is connected or invited, or when the all-contacts screen returns
     * RESULT_OK. It is boxed but starts as false, so the unboxing in the if checks never sees
     * null.
     */
    private Boolean _hasConnected = false;
    private FuxInviteAnalytics _analytics;

    /**
     * Source passed to every show, next, cancel and back analytics event from this screen.
     */
    private final InviteSource _variant = InviteSource.SELECT_FRIENDS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _view = new FuxSingleCardView(this);
        // Analytics and the connected set are created before any listener is wired, because the
        // button and card callbacks use both.
        _analytics = new FuxInviteAnalytics(MPApplication.getInstance().getAppComponent().getAnalyticTracker());
        _connectedUsers = new HashSet<User>();

        ActivityUtils.setBackVisible(this, false);
        SuggestedFriendsAnalytics.getInstance().show(_variant);
        setContentView(_view);
        ActivityUtils.setActionBarVisible(this, false);

        // When the user has already connected, the top card is skip-listed before leaving so it is
        // not offered again. checkHasConnected then either finishes or shows the skip prompt.
        _view.getNextButton().setOnClickListener(v -> {
            Log.info("FuxSingleCardActivity action: navigation: next");
            // If the user has already connected, keep the current friend from getting selected again
            if (_hasConnected) {
                User topUser = _view.suggestedFriendsList.getTopUser();
                if (topUser != null) {
                    addUserToSkipList(topUser);
                }
            }
            checkHasConnected();
        });

        _view.getSeeAllContactsButton().setOnClickListener(v -> {
            Log.info("FuxSingleCardActivity action: navigation: seeAllContacts");
            startActivityForResult(new BaseActivityLoadIntent(this, FuxAllFriendsActivity.class), REQUEST_SEE_ALL_CONTACTS);
        });
        setSuggestedContactsList();
        // Records this screen as the current first-run progress step once the list is in place.
        MPApplication.getFUXCoordinator().persistProgress(FirstUserExperienceCoordinator.Progress.SF_SINGLE_CARD);
    }

    @SuppressWarnings("unchecked")
    private void setSuggestedContactsList() {
        // Runs on the main thread and blocks until the query returns at most 100 users, registered
        // ones included, and those take the direct-connect path in invite. Casting through the raw
        // List drops the element type so the result can be cast to List<User>, hence the unchecked
        // suppression.
        List<User> listOfSuggestedContacts = (List<User>) (List) User.runQuery(User.getSuggestedContactsPreparedQuery(100L, User.ExcludeRegistered.FALSE)).getSynchronouslyOnMain();

        for (User user : listOfSuggestedContacts) {
            _view.addUserToSuggestedList(user);
        }
        // The adapter is configured only after every user has been added.
        _view.suggestedFriendsList.configureAdapter();
        // When the last card is gone, the stored skip list is set to null and the screen finishes.
        // addUserToSkipList treats null as an empty list, so later skips start fresh.
        _view.suggestedFriendsList.setOnEmptySuggestionsCallback(() -> {
            // Clear the skip list
            Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", null);
            finishActivity();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the all-contacts screen counts as connecting, and it does not add
        // anyone to _connectedUsers.
        if (requestCode == REQUEST_SEE_ALL_CONTACTS) {
            if (resultCode == RESULT_OK) {
                _hasConnected = true;
            }
        }
    }

    /**
     * A user who connected only through the all-contacts screen leaves _connectedUsers empty, so
     * no next event is sent but the screen still finishes. Without any connection, the skip
     * prompt's Skip button is the only way this path finishes.
     */
    private void checkHasConnected() {
        if (_hasConnected) {
            if (!_connectedUsers.isEmpty()) {
                _analytics.next(_variant, _connectedUsers);
            }
            finishActivity();
        } else {
            showSkipAlert("zero selected", (dialog, which) -> finishActivity());
        }
    }

    /**
     * Shared exit point: the coordinator is told first, then the result is set to Ok before
     * finish.
     */
    private void finishActivity() {
        Log.info("FuxSingleCardActivity action: invited count " + _connectedUsers.size());
        MPApplication.getFUXCoordinator().didFinish(this);
        setResult(ResultCode.Ok);
        finish();
    }

    /**
     * The card's ID is persisted and the card removed before isNoMore is read, so isNoMore is true
     * exactly when this was the last card.
     */
    @Override
    public void skip(User user) {
        Log.info("FuxSingleCardActivity action: skip");
        addUserToSkipList(user);
        _view.suggestedFriendsList.removeItem(user);
        _analytics.selectionToggle(false);
        boolean isNoMore = !_view.suggestedFriendsList.getHasMoreSuggestions();

        SuggestedFriendsAnalytics.getInstance().skipCard(user, isNoMore);

    }

    @Override
    public void invite(@NonNull User user, FuxSingleCardCell cell) {

        Log.info("FuxSingleCardActivity action: invite");
        // The card is removed and the user marked connected right away, without waiting for the
        // conversation task. The interaction is reported in the background once the conversation
        // exists.
        if (user.isRegistered()) {
            TaskObservable<Conversation> queryOrCreateTask = Conversation.queryOrCreateByRecipient(user, true);
            CommonDaoManager.getInstance().getUserDao().notifyChanges();
            _view.suggestedFriendsList.removeItem(user);
            _connectedUsers.add(user);
            _hasConnected = true;
            _analytics.connect(user);

            PlatformUtils.AssertNonnull(Analytics.getInstance());
            queryOrCreateTask.completeInBackground(conversation -> Analytics.getInstance().reportInteraction(conversation.getOtherUser(), conversation, getInviteSource()));
        } else {
            // The cell is passed along so that cancelling the dialog can turn its connected state
            // back off.
            showInviteAlert(user, cell);
        }
    }

    @NonNull
    @Override
    public UiMode getUiMode() {
        return UiMode.FIRST_UX;
    }


    @SuppressWarnings("unchecked")
    private void addUserToSkipList(User user) {
        // Read-modify-write of the stored ID list, starting from a new list when none is stored.
        // Duplicates are not checked, so a user skipped twice is stored twice.
        List<Integer> skipList = (List<Integer>) Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST");
        if (skipList == null) skipList = new ArrayList<Integer>();
        skipList.add(user.getID());
        Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", skipList);
    }

    private void showInviteAlert(@NonNull final User user, final FuxSingleCardCell cell) {
        _analytics.invitePromptShow();

        String title = getString(R.string.fux_card_invite_confirmation_dialog_title_alt_single, user.getFirstName());
        String message = getString(R.string.fux_card_invite_confirmation_dialog_msg_alt_single, user.getFirstName());
        // The positive button removes the card and sends the invite. Cancelling by back or an
        // outside tap resets the cell, and there is no negative button.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.fux_card_invite_confirmation_dialog_pos_btn), (DialogInterface dialog, int which) -> {
                    _analytics.invitePromptSuccess();
                    _view.suggestedFriendsList.removeItem(user);
                    sendInvite(user);
                })
                .setOnCancelListener(dialog -> {
                    cell.updateConnectedState(false);
                    _analytics.invitePromptCancel();
                })
                .create().show();

    }

    /**
     * The user counts as connected as soon as sending starts, before the send finishes.
     */
    private void sendInvite(User user) {
        _analytics.connect(user);
        _hasConnected = true;
        _connectedUsers.add(user);

        PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager());
        // The creation location depends on whether this login created a new user, matching
        // getInviteSource.
        ConversationCreationLocation creationLocation = (ApplicationIntf.getUserManager().didLoginAsNewUser()) ?
                ConversationCreationLocation.FUX_SELECT_FRIENDS : ConversationCreationLocation.LOGIN_SELECT_FRIENDS;

        PlatformUtils.AssertNonnull(ApplicationIntf.getSourceBatch());
        // With the flag on, the conversation returned in the background gets its invite-link time
        // in whole seconds (for example 12345 ms becomes 12 s) and is then saved. With the flag
        // off, the same send runs with no follow-up.
        if (FeatureManager.noInviteEditorAndroid.get()) {
            MPApplication.getInstance().getAppComponent().getInviteUtils().sendInviteSingle(
                    ActivityOrFragmentKt.wrap(this),
                    user,
                    ApplicationIntf.getSourceBatch().batchIndividual(InviteSource.SELECT_FRIENDS),
                    null,
                    creationLocation,
                    null,
                    false,
                    true,
                    null,
                    false,
                    getInviteSource()
            ).completeInBackground(result -> {
                Conversation conversation = result;
                conversation.setInviteLinkSentAtSec(new Date().getTime() / 1000);

                // Note: This line must happen after all the setXXX methods above
                conversation.update().await();
            });
        } else {
            MPApplication.getInstance().getAppComponent().getInviteUtils().sendInviteSingle(
                    ActivityOrFragmentKt.wrap(this),
                    user,
                    ApplicationIntf.getSourceBatch().batchIndividual(InviteSource.SELECT_FRIENDS),
                    null,
                    creationLocation,
                    null,
                    false,
                    true,
                    null,
                    false,
                    getInviteSource()
            );
        }
    }

    /**
     * The positive button only dismisses, so the user stays on the screen. The negative button
     * skip-lists the top card, logs a cancel with analyticCode, and then runs the caller's
     * listener.
     */
    private void showSkipAlert(String analyticCode, DialogInterface.OnClickListener onClickListener) {
        SuggestedFriendsAnalytics.getInstance().skipAlert();

        String title = getString(R.string.fux_all_friends_find_friends_skip_prompt_header);
        String message = getString(R.string.fux_all_friends_find_friends_skip_prompt_alt_msg);
        String positiveText = getString(R.string.fux_all_friends_find_friends_skip_prompt_pos_btn);
        String negativeText = getString(R.string.fux_all_friends_find_friends_skip_prompt_neg_btn);

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (DialogInterface dialog, int which) -> dialog.dismiss())
                .setNegativeButton(negativeText, ((DialogInterface dialog, int which) -> {
                    User topUser = _view.suggestedFriendsList.getTopUser();
                    // If the user pressed "Skip" then cause the current friend to not get selected again
                    if (topUser != null) {
                        addUserToSkipList(topUser);
                    }
                    _analytics.canceled(_variant, analyticCode);
                    onClickListener.onClick(dialog, which);
                }))
                .create().show();
    }

    @NonNull
    private SenderSourceOfInteraction getInviteSource() {
        PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager());
        return ApplicationIntf.getUserManager().didLoginAsNewUser() ?
                SenderSourceOfInteraction.FUX_SELECT_FRIENDS :
                SenderSourceOfInteraction.LOGIN_SELECT_FRIENDS;
    }

    @Override
    public void onBackPressed() {
        // The back event is logged on every press. super.onBackPressed is never called, so without
        // a connection back only shows the skip prompt.
        _analytics.backPressed(_variant);
        if (_hasConnected) {
            finishActivity();
        } else {
            showSkipAlert("hardware back", (dialog, which) -> finishActivity());
        }
    }
}
