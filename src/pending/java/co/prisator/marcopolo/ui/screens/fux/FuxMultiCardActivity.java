/*
 * Runs the first-run screen that shows suggested contacts as cards and lets the user connect with,
 * invite or skip each one before moving on. onCreate builds a FuxMultiCardView, loads suggestions
 * into its FuxMultiCardList and registers finishActivity as the empty-list callback; cells report
 * back through invite and skip. _hasConnected and _connectedUsers record what the user did, and
 * they decide whether leaving goes straight on or first shows a skip confirmation. Every exit path
 * ends in finishActivity, which starts either the onboarding player or the root navigation screen.
 */
package co.prisator.marcopolo.ui.screens.fux;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.RequestCode;
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.ui.screens.onboardingPlayer.OnboardingPlayerActivity;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.ui.widgets.ResultCode;
import co.prisator.marcopolo.utils.ActivityUtils;
import co.prisator.marcopolo.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FuxMultiCardActivity extends BaseActionBarActivity implements FuxMultiCardCell.Callback {
  public static final Logger Log = LoggerFactory.getLogger(FuxMultiCardActivity.class);

  public FuxInviteAnalytics _analytics;
  public FuxMultiCardView _view;
  /**
   * Set by connecting a registered user, by sending an invite, or by an OK result from the
   * all-contacts screen. Once it is true, next and back leave without the skip prompt.
   */
  public Boolean _hasConnected = false;
  /**
   * Users connected or invited on this screen; passed to the next analytics and counted in
   * finishActivity's log line.
   */
  public Set<User> _connectedUsers;
  public InviteSource _variant = InviteSource.SELECT_FRIENDS;

  public static Intent buildStartIntent(Context context) {
    return new BaseActivityLoadIntent(context, FuxMultiCardActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _analytics = new FuxInviteAnalytics();

    _connectedUsers = new HashSet<>();
    SuggestedFriendsAnalytics.getInstance().show(_variant);

    // _view is assigned here, before the listener setup and setSuggestedContactsList below,
    // because both read it.
    setContentView(_view = new FuxMultiCardView(this));
    ActivityUtils.setActionBarVisible(this, false);

    _view.getNextButton().setOnClickListener((View v) -> {
      Log.info("FuxMultiCardActivity action: navigation: next");
      checkHasConnected();
    });

    _view.getSeeAllContactsButton().setOnClickListener((View v) -> {
      Log.info("FuxMultiCardActivity action: navigation: seeAllContacts");
      // The result comes back through onActivityResult, where an OK result counts as having
      // connected.
      startActivityForResult(new Intent(this, FuxAllFriendsActivity.class), RequestCode.SeeAllContacts);
    });

    setSuggestedContactsList();
    FuxProgressManager.INSTANCE.setFuxProgress(FuxProgressManager.FuxProgress.SF_MULTI_CARD);
  }

  public final void setSuggestedContactsList() {
    // Blocks until the suggested-contacts query returns, before any card is added.
    List<User> suggestedContacts = User.runQuery(User.getSuggestedContactsPreparedQuery(
        100L,
        User.ExcludeRegistered.FALSE))
        .getSynchronouslyOnMain();

    for (User user : suggestedContacts) _view.addUserToSuggestedList(user);
    // The adapter is attached only after every user has been added.
    _view.suggestedFriendsList.configureAdapter();

    // Registered after the cards are added, so from here on removing the last card finishes the
    // activity. An empty query result never triggers it; the screen then stays until the user taps
    // next or back.
    _view.suggestedFriendsList.setOnEmptySuggestionsCallback(this::finishActivity);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request is matched by the enum's ordinal. A cancelled return leaves _hasConnected
    // unchanged.
    if (requestCode == RequestCode.SeeAllContacts.ordinal() && resultCode == RESULT_OK) {
      _hasConnected = true;
    }
  }

  @Override
  public UiMode getUiMode() {
    return UiMode.FIRST_UX;
  }

  public final void checkHasConnected() {
    if (_hasConnected) {
      // A connection made only through the all-contacts screen sets _hasConnected but leaves the
      // set empty, so no next event is sent and the screen simply finishes.
      if (!_connectedUsers.isEmpty()) _analytics.next(_variant, _connectedUsers);
      finishActivity();
    }
    else {
      // With nothing connected, the user must confirm skipping; "zero selected" is the reason
      // logged if they do.
      showSkipAlert("zero selected", (DialogInterface dialog, int which) -> finishActivity());
    }
  }

  public final void finishActivity() {
    Log.info("FuxMultiCardActivity action: invited count " + _connectedUsers.size());
    // Continues to new-user onboarding when that screen asks for it, otherwise to the main
    // navigation.
    if (OnboardingPlayerActivity.showNewUserOnboarding()) {
      startActivity(OnboardingPlayerActivity.buildStartIntent(this, null, OnboardingPlayerActivity.Location.LOGIN));
    }
    else {
      startActivity(new BaseActivityLoadIntent(this, RootNavigationActivity.class));
    }
    // Reports success to the starting activity, then closes this one so back does not return here.
    setResult(ResultCode.Ok);
    finish();
  }

  @Override
  public void skip(User user) {
    Log.info("FuxMultiCardActivity action: skip");
    // The skip list is stored as a serialized object, and a missing value starts a new list. IDs
    // are only appended, so skipping the same user twice stores the ID twice.
    ArrayList<Integer> skipList = (ArrayList) Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST");
    if (skipList == null) skipList = new ArrayList<>();

    skipList.add(user.getID());
    Preferences.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", skipList);
    // Removing the last card fires the empty-suggestions callback, so skipping the final card ends
    // the screen.
    _view.suggestedFriendsList.removeItem(user);
    _analytics.selectionToggle(false);

    // Read after the removal, so it is true when the skipped card was the last one.
    boolean noMoreSuggestions = !_view.suggestedFriendsList.hasMoreSuggestions();
    SuggestedFriendsAnalytics.getInstance().skipCard(user, noMoreSuggestions);
  }

  @Override
  public void invite(User user) {
    Log.info("FuxMultiCardActivity action: invite");
    // Registered users are connected at once by fetching or creating a conversation; other users
    // need a confirmed invite.
    if (user.isRegistered()) {
      Conversation.queryOrCreateByRecipient(user, true);
      CommonDaoManager.getInstance().getUserDao().notifyChanges();
      _view.suggestedFriendsList.removeItem(user);
      _connectedUsers.add(user);
      _hasConnected = true;
      _analytics.connect(user);
    }
    else {
      // The card is removed before the dialog, and a cancel re-adds the user at the end of the
      // list. If this was the last card, removeItem has already called finishActivity before the
      // dialog is answered.
      _view.suggestedFriendsList.removeItem(user);
      showInviteAlert(user);
    }
  }

  public final void showInviteAlert(User user) {
    _analytics.invitePromptShow();
    // Confirming counts the user as connected via sendInvite; cancelling puts the card back.
    DialogBuilder.showAlert(this,
        getString(R.string.fux_card_invite_confirmation_dialog_title_alt_single, user.getFirstName()),
        getString(R.string.fux_card_invite_confirmation_dialog_msg_alt_single, user.getFirstName()),
        getString(R.string.fux_card_invite_confirmation_dialog_pos_btn),
        null, (DialogInterface dialog, int which) -> {
          _analytics.invitePromptSuccess();
          sendInvite(user);
        }, (DialogInterface dialog, int which) -> {
          _view.suggestedFriendsList.addSuggestedUser(user);
          _analytics.invitePromptCancel();
        }, null, null, true);
  }

  public final void sendInvite(User user) {
    // The user is counted as connected before the invite is sent, and nothing here undoes that
    // whatever the send does.
    _analytics.connect(user);
    _connectedUsers.add(user);
    _hasConnected = true;
    InviteUtils.sendInviteSingle(this,
        user,
        ApplicationIntf.getSourceBatch().batchIndividual(InviteSource.SELECT_FRIENDS),
        null, null, false, true, null);
  }

  public final void showSkipAlert(String reason, DialogInterface.OnClickListener onPositive) {
    SuggestedFriendsAnalytics.getInstance().skipAlert();
    // The first listener passed only dismisses the dialog and keeps the user on the screen. The
    // second logs a cancellation with the reason and then runs onPositive, which every caller here
    // uses to finish the activity.
    DialogBuilder.showAlert(this,
        getString(R.string.fux_multiselect_find_friends_skip_prompt_header),
        getString(R.string.fux_multiselect_find_friends_skip_prompt_alt_msg),
        getString(R.string.fux_multiselect_find_friends_skip_prompt_pos_btn),
        getString(R.string.fux_multiselect_find_friends_skip_prompt_neg_btn),
        (DialogInterface dialog, int which) -> {
          dialog.dismiss();
        }, (DialogInterface dialog, int which) -> {
          _analytics.canceled(_variant, reason);
          onPositive.onClick(dialog, which);
        }, null);
  }

  @Override
  public void onBackPressed() {
    // Every back press is logged, whether or not it leaves the screen.
    _analytics.backPressed(_variant);
    if (_hasConnected) {
      finishActivity();
    }
    else {
      showSkipAlert("hardware back", (DialogInterface dialog, int which) -> finishActivity());
    }
  }
}
