/*
 * Controls the home-screen invite suggestions: it picks suggested users, filters them, fills the
 * list view and shows or hides the section, in either the plain or the stacked layout. The
 * constructor calls reload, which calls updateSuggestedFriends. That method checks, in order, the
 * contacts permission, the hide period, the stacked "not now" period and whether contacts were
 * posted, waiting on a background task if needed. It then posts _doUpdateSuggestedFriends to the
 * main thread, which queries suggestions and changes the view. The invite, skip and loadMore
 * callbacks call back into this flow. State lives in the persistent key-value store: the skip
 * list, the count of completed stacked invites and the hide timestamps.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.invites.AddressBookUtils;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.services.ContactsJobService;
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection;
import co.prisator.marcopolo.ui.screens.friends.AddFriendsFragment;
import co.prisator.marcopolo.ui.screens.invites.HomeInviteAnalytics;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;


import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationsListHomeInvitesController implements ConversationsListHomeInvitesListView.Callback {
  public static final Logger Log = LoggerFactory.getLogger(ConversationsListHomeInvitesController.class);

  /**
   * One day, which is 86,400 seconds. It is passed to the suggestion query as the delay between
   * invites.
   */
  public static final long DELAY_BETWEEN_INVITES_SECONDS = TimeUnit.DAYS.toSeconds(1);
  

  public final RootNavigationActivity _activity;
  public final ConversationsListHomeInvitesSectionCell _view;
  public final ViewRecyclerAdapterSection _section;
  /**
   * Guards _doUpdateSuggestedFriends against re-entry. The finally block clears it once the query
   * has been started, so it only covers the synchronous part of that method.
   */
  public boolean _updating;
  /**
   * IDs of users to leave out of suggestions. The full list is saved to the store each time it
   * changes and is handed to every query.
   */
  public ArrayList<Integer> _skipList;

  /**
   * The fields below are set only when the layout is stacked; otherwise they keep their default of
   * zero.
   */
  public boolean _stacked;
  public int _stackedInviteLimit;
  public long _stackedReshowPeriodMillis;

  public ConversationsListHomeInvitesController(final RootNavigationActivity activity,
                                                final ConversationsListHomeInvitesSectionCell view,
                                                final ViewRecyclerAdapterSection section,
                                                boolean stacked) {
    _activity = activity;
    _view = view;
    _section = section;
    _view.setCallback(this);
    _stacked = stacked;
    // The stored value is cast without a check. If nothing is stored, an empty list is used.
    _skipList = (ArrayList<Integer>) PlatformKeyValueStore.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST");
    if (_skipList == null) {
      _skipList = new ArrayList<>();
    }
    if (_stacked) {
      _stackedInviteLimit = ApplicationIntf.experimentManager().getIntegerOverride("stackedInviteLimit", 5);
      // The default is 5 × 24 = 120 hours, which is 432,000,000 ms.
      _stackedReshowPeriodMillis = TimeUnit.HOURS.toMillis(ApplicationIntf.experimentManager().getIntegerOverride("stackedReshowPeriodHrs", 5 * 24));
    }
    // Loads the first suggestions right away, with no clearing and no animation; the view callback
    // has already been attached above.
    reload(false);
  }

  //region Controller Logic
  public final void addToSkipList(User user) {
    PlatformUtils.AssertMainThread();
    // Must run on the main thread, because the list is changed here and then saved whole under the
    // same key.
    _skipList.add(user.getID());
    PlatformKeyValueStore.getInstance().setObject("HOME_SCREEN_INVITE_SKIP_LIST", _skipList);
  }

  public final void setVisibility(boolean setVisible) {
    PlatformUtils.AssertMainThread();

    if (setVisible) {
      _view.setVisibility(View.VISIBLE);
      _section.setSectionVisible(true);
      _section.setHeaderVisible(true, true);
    } else {
      _view.setVisibility(View.GONE);
      if (_stacked) {
        _view.invitesList.showReloadCard(false);
      } else {
        _section.setSectionVisible(false);
      }
    }
  }

  public final void updateSuggestedFriends(final User userToReplace, final boolean requestMoreFriendsIfNeeded) {
    if (!PermissionsUtils.hasContactPermissions()) {
      Log.debug("Permissions not set so not loading undocked hs...");
      PlatformUtils.runOnMain(new Runnable() {
        @Override
        public void run() {
          setVisibility(false);
        }
      });
      return;
    }

    long hsReshowPeriod = ApplicationIntf.experimentManager().getIntegerOverride("hsReshowPeriodDays", 2);
    // The elapsed days are truncated. For example, 47 hours counts as 1 day and stays hidden under
    // the default 2-day period, while 3 days passes it.
    boolean reachedReshowPeriod = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - PlatformKeyValueStore.getInstance().getLong("HOME_SCREEN_INVITES_HIDDEN_MS")) >= hsReshowPeriod;
    if (!reachedReshowPeriod) {
      PlatformUtils.runOnMain(new Runnable() {
        @Override
        public void run() {
          setVisibility(false);
        }
      });
      return;
    }

    if (_stacked) {
      long lastNotNowPressed = PlatformKeyValueStore.getInstance().getLong("NUM_STACKED_NOT_NOW_PRESSED_MS");
      // A positive stored timestamp keeps the stacked list hidden until the reshow period has
      // passed. Nothing in this class clears it.
      if (lastNotNowPressed > 0 && System.currentTimeMillis() - lastNotNowPressed < _stackedReshowPeriodMillis) {
        PlatformUtils.runOnMain(new Runnable() {
          @Override
          public void run() {
            setVisibility(false);
          }
        });
        return;
      }
    }

    boolean contactsPostCompleted = PlatformKeyValueStore.getInstance().getBoolean("USERS_CONTACTS_POST_COMPLETED");
    // Even when this runs on the main thread, the load is posted to run later rather than run
    // inline.
    if (contactsPostCompleted) {
      PlatformUtils.runOnMain(new Runnable() {
        @Override
        public void run() {
          _doUpdateSuggestedFriends(userToReplace, requestMoreFriendsIfNeeded);
        }
      });
    } else {
      // Contacts have not been posted yet, so wait for them in the background before loading
      Task.run("reload_undocked_hs", () -> {
          Log.debug("waiting for contact quality update to complete...");
          PlatformUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
              setVisibility(false);
            }
          });
          ContactsJobService.waitForContacts();

          Log.debug("contact quality update completed.");
          boolean userSearchCompleted = PlatformKeyValueStore.getInstance().getBoolean("USER_SEARCH_COMPLETED");
          if (!userSearchCompleted) {
            Log.debug("waiting for user search to complete...");
            AddressBookUtils.waitForUpdateUnregisteredUsers(3000L);
            Log.debug("user search completed.");
          }
          Log.debug("now loading undocked hs invites...");
          PlatformUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
              _doUpdateSuggestedFriends(userToReplace, requestMoreFriendsIfNeeded);
            }
          });
          return null;
      });
    }
  }

  public final void _doUpdateSuggestedFriends(final User userToReplace, final boolean requestMoreFriendsIfNeeded) {
    PlatformUtils.AssertMainThread();
    if (_updating) return;
    _updating = true;
    final ConversationsListHomeInvitesListView invitesView = _view.invitesList;

    // Re-reads the skip list from the store and keeps the in-memory copy only when nothing is
    // stored.
    ArrayList<Integer> skipList = (ArrayList<Integer>) PlatformKeyValueStore.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST");
    if (skipList != null) {
      _skipList = skipList;
    }
    // Plain-layout users who are not established get a single suggestion.
    int numDesiredInvites = 1;
    // A true flag empties the list, so it is refilled from scratch.
    if (requestMoreFriendsIfNeeded) invitesView.clearUsers();

    try {
      @SuppressWarnings("unchecked")
      ArrayList<Integer> skipListCopy = (ArrayList<Integer>) _skipList.clone();

      // Request extra suggestions beyond the number displayed, since some of them may be filtered out.
      final int requestedInviteCount = 20;
      if (_stacked) {
        final int inviteLimitCap = 3;
        // The remaining stacked slots, capped at 3. For example, with a limit of 5 and 3 completed
        // this gives min(2, 3) = 2; with 0 completed it gives 3. It reaches zero or below once
        // completed is at least the limit.
        numDesiredInvites = Math.min(_stackedInviteLimit - PlatformKeyValueStore.getInstance().getInteger("NUM_STACKED_INVITES_COMPLETED"), inviteLimitCap);
      } else if (ApplicationIntf.getUserManager().isEstablishedUser()) {
        numDesiredInvites = 3;
      }
      final int finalNumDesiredInvites = numDesiredInvites;
      // Asks for the desired count plus 20; for example, 3 + 20 = 23 suggestions.
      User.queryTopHomeInviteSuggestion(finalNumDesiredInvites + requestedInviteCount, DELAY_BETWEEN_INVITES_SECONDS, skipListCopy).completeOnMain(topSuggestions -> {
          PlatformUtils.AssertMainThread();
          boolean replacedUserSuccess = false;
          boolean userReplaced = (userToReplace != null);

          List<User> usersToAdd = null;

          // New users are fetched only to replace one or when the list is short of the desired
          // count.
          if (userReplaced || invitesView.userCount() < finalNumDesiredInvites) {

            if (topSuggestions != null && !topSuggestions.isEmpty()) {
              usersToAdd = new ArrayList<>();
              for (int u = 0; u < topSuggestions.size(); u++) {
                User topSuggestion = topSuggestions.get(u);
                String phone = topSuggestion.getPhone();

                // Skip users without a valid phone number
                if (phone == null || !PhoneUtils.validateNumber(phone)) {
                  // A bad or missing phone number puts that user on the skip list for good.
                  addToSkipList(topSuggestion);
                } else {
                  // Leaves out the user being replaced, users already shown and registered users.
                  if (!topSuggestion.equals(userToReplace) && !invitesView.hasUser(topSuggestion)) {
                    if (!topSuggestion.isRegistered()) {
                      usersToAdd.add(topSuggestion);
                    }
                  }
                }
              }

              if (usersToAdd.isEmpty() && userToReplace != null) {
                // With no candidate left, the replaced user is simply removed.
                invitesView.removeUser(userToReplace);
              } else {
                for (final User user : usersToAdd) {
                  if (_stacked) {
                    if (userToReplace != null) {
                      invitesView.removeUser(userToReplace);
                      replacedUserSuccess = true;
                    }
                    int inviteCount = PlatformKeyValueStore.getInstance().getInteger("NUM_STACKED_INVITES_COMPLETED");
                    // Adds only while shown plus completed stays under the limit. For example,
                    // with a limit of 5, 3 completed and 1 shown, 4 < 5 so one is added; the next
                    // check gives 5 and stops.
                    if (invitesView.userCount() + inviteCount < _stackedInviteLimit) {
                      invitesView.addUser(user);
                    }
                  } else {
                    if (userToReplace != null) {
                      // Replaces in place. The result feeds the break test below, so a failed
                      // replacement keeps the loop trying the next candidate.
                      replacedUserSuccess = invitesView.replaceUser(userToReplace, user);
                    } else {
                      invitesView.addUser(user);
                    }
                  }

                  // Keep trying while a pending replacement failed or the list is not yet full
                  if ((!userReplaced || replacedUserSuccess) && invitesView.userCount() >= finalNumDesiredInvites) {
                    break;
                  }
                }
              }

              if (_stacked) {
                // Counts distinct users that are shown or were candidates, plus those already
                // completed, capped at the limit. For example, 2 shown, 4 new candidates and 1
                // completed gives min(5, 7) = 5.
                Set<User> usersDisplayed = new HashSet<>(invitesView.getUsers());
                usersDisplayed.addAll(usersToAdd);
                int inviteCount = PlatformKeyValueStore.getInstance().getInteger("NUM_STACKED_INVITES_COMPLETED");
                int usersCompletedOrDisplayed = usersDisplayed.size() + inviteCount;
                invitesView.setNumInvitesAvailable(Math.min(_stackedInviteLimit, usersCompletedOrDisplayed));
              }
            } else {
              if (userToReplace != null) {
                // An empty or null result only drops the replaced user.
                invitesView.removeUser(userToReplace);
              }
            }
          }

          if (_stacked) {
            int inviteCount = PlatformKeyValueStore.getInstance().getInteger("NUM_STACKED_INVITES_COMPLETED");
            // The reload card is hidden while more can still arrive or when 3 or more are shown.
            // For example, with a limit of 5, 4 completed and 1 shown, 5 < 5 is false and 1 < 3
            // holds, so the card is shown.
            if ((invitesView.userCount() + inviteCount < _stackedInviteLimit && invitesView.userCount() < finalNumDesiredInvites) || invitesView.userCount() >= 3) {
              _view.invitesList.showReloadCard(false);
            } else if (invitesView.userCount() < 3) {
              invitesView.showReloadCard(true);
            }
          }

          // Stacked mode always shows the section, which holds the reload card; plain mode shows
          // it only when there are users.
          if (_stacked) {
            setVisibility(true);
          } else {
            setVisibility(invitesView.userCount() > 0);
          }
      });
    } finally {
      // This runs as soon as the query is issued, before its callback runs.
      _updating = false;
    }
  }
  //endregion

  //region ConversationsListHomeInvitesListView.Callback
  public void invite(final User user) {
    PlatformUtils.AssertMainThread();

    final ConversationsListHomeInvitesListView invitesView = _view.invitesList;
    // Re-enable animations if they were disabled
    if (_stacked && !invitesView.isAnimationsEnabled()) {
      invitesView.enableAnimations(true);
    }
    PlatformKeyValueStore.getInstance().setInteger("STACKED_INVITES_HIDDEN_COUNT", 0);
    // The invite source depends on the layout and is used in every batch call below.
    final InviteSource inviteSource = _stacked ? InviteSource.HOME_SCREEN_STACKED_TOP : InviteSource.HOME_SCREEN;
    final TaskObservable<Conversation.ConversationCreateResult> createTask;
    // In the video path, a background callback on the conversation result creates an Invite, waits
    // for it to finish and then reports the individual-invite recruiting location.
    if (FeatureManager.homescreenVideoInvitesAndroid.get()) {
      createTask = InviteUtils.createInvitedConversation(
          user,
          ApplicationIntf.getSourceBatch().batchIndividualVideo(inviteSource),
          null,
          false,
          false
          ).completeInBackground(result -> {
              Invite.create(result.conversation,
                  user.getContactQuality(),
                  ApplicationIntf.getSourceBatch().batchIndividualVideo(inviteSource),
                  null,
                  Invite.InviteType.CLIENT,
                  null,
                  Invite.InviteUrlType.PROVIDED_BY_SERVER,
                  null,
                  false,
                  false).await();
              Experiment.reportRecruitingLocation(RecruitingLocation.INDIVIDUAL_INVITE);
          });
    } else {
      createTask = InviteUtils.sendInviteSingle(_activity, user,
          ApplicationIntf.getSourceBatch().batchIndividual(inviteSource),
          null, false, false);
    }
    // The new conversation is first saved in the background as hidden, needing attention and
    // created from the home screen. After that, the main thread updates the count and the list.
    createTask.completeInBackground(result -> {
            // Mark the newly created conversation as hidden
            Conversation conversation = result.conversation;
            conversation.setHidden(true);
            conversation.setNeedsAttention(true);
            conversation.setCreationLocation(ConversationCreationLocation.HOME_SCREEN);
            conversation.update();
        })
        .completeOnMain(result -> {
            if (_stacked) {
              PlatformKeyValueStore.getInstance().increment("NUM_STACKED_INVITES_COMPLETED");
            }
            // Passing the invited user as the one to replace swaps out or removes that user's
            // card.
            updateSuggestedFriends(user, false);
            if (FeatureManager.homescreenVideoInvitesAndroid.get()) {
              // Only the video path opens the new conversation.
              _activity.doShowConversationWithCheck(result.conversation, false, RootNavigationActivity.Configuration.HOME);
            }
    });
  }

  public void skip(final User user) {
    PlatformUtils.AssertMainThread();

    final ConversationsListHomeInvitesListView invitesView = _view.invitesList;
    // Re-enable animations if they were disabled
    if (_stacked && !invitesView.isAnimationsEnabled()) {
      invitesView.enableAnimations(true);
    }

    // A skip is saved permanently and, in stacked mode, counts as a completed invite just like an
    // invite does.
    addToSkipList(user);
    if (_stacked) {
      PlatformKeyValueStore.getInstance().increment("NUM_STACKED_INVITES_COMPLETED");
    }
    updateSuggestedFriends(user, false);
  }

  /**
   * Resets the completed stacked invite count, shows the reload card and reloads the list.
   */
  public void loadMore() {
    // Clearing the counter puts the stacked desired count back at min(limit, 3).
    PlatformKeyValueStore.getInstance().remove("NUM_STACKED_INVITES_COMPLETED");
    _view.invitesList.showReloadCard(true);
    // A true value clears the current list before refilling it.
    reload(true);
  }

  public void showAllContacts() {
    HomeInviteAnalytics.getInstance().track("HS INVITE ADD FRIENDS");
    // Records the analytics event, then opens the add-friends screen after the permission check.
    _activity.addFriendsWithPermissionCheck(AddFriendsFragment.Source.HSInvites);
  }

  public void reload(final boolean animate) {
    // For the stacked view, suppress animations while reloading and restore them afterwards
    if (_stacked) {
      boolean animationsEnabled = _view.invitesList.isAnimationsEnabled();
      try {
        if (animationsEnabled) {
          _view.invitesList.enableAnimations(false);
        }
        // The animate flag is passed as requestMoreFriendsIfNeeded, so true also clears the list.
        updateSuggestedFriends(null, animate);
      } finally {
        if (animationsEnabled) {
          _view.invitesList.enableAnimations(true);
        }
      }
    } else {
      updateSuggestedFriends(null, animate);
    }

  }
  //endregion

}
