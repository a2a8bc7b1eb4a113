/*
 * Runs the chats tab of the home screen: it inflates the view binding, hands the
 * ConversationsListView its click handlers, a long-press menu controller and a shared view model,
 * and passes the screen lifecycle hooks (willShow, didHide, didBecomeActive) on to that list.
 * Group tile editing starts at the menu's onEditGroupIcon, goes through the generated permissions
 * dispatcher into GroupIconEditor, and ends in a new-icon callback that queues the upload off the
 * main thread and then updates the conversation. didBecomeActive also does one-time first-launch
 * bookkeeping kept in Preferences, unhides due invites and shows pending alerts. The scroll
 * listener must be set before onViewCreated runs, and the interaction listener before the first
 * click or menu action.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.ImageContentType;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.RecruitingLocation;
import co.prisator.hbmx.mp.SenderSourceOfInteraction;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ResourceManager;
import co.prisator.marcopolo.databinding.HomeChatsFragmentViewBinding;
import co.prisator.marcopolo.datalayer.service.seconds.SecondsServices;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.BugsnagReporter;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.services.SyncJobService;
import co.prisator.marcopolo.ui.screens.base.BaseFragment;
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination;
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.BroadcastAccountNurturingController;
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteViewersActivity;
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext;
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics;
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator;
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem;
import co.prisator.marcopolo.ui.screens.home.plus.BannerView;
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListActivity;
import co.prisator.marcopolo.utils.ActivityExtensionsKt;
import co.prisator.marcopolo.utils.BuildUtils;
import co.prisator.marcopolo.utils.ContextExtensionsKt;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.imageEditor.GroupIconEditor;
import co.prisator.marcopolo.video.camera.CameraManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates HomeChatsFragmentPermissionsDispatcher from this annotation. Its
 * WithPermissionCheck methods call the matching NeedsPermission method only when the permission is
 * granted, and otherwise route to the OnShowRationale or OnNeverAskAgain handler below.
 */
@RuntimePermissions
public class HomeChatsFragment extends BaseFragment {
    private static boolean firstHomeShowSessionCompleted = false;
    private static final Logger Log = LoggerFactory.getLogger(HomeChatsFragment.class);
    /**
     * Set by casting getActivity() in onCreateView, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    private RootNavigationActivity _activity;
    /**
     * Holds the most recently shown popup from the list menu controller so that didHide can
     * dismiss it when the screen goes away.
     */
    private PopupMenu _conversationMenu;
    /**
     * Read only in onViewCreated: if it is still null then, no scroll listener is attached to the
     * list, and setting it afterwards changes nothing for that view.
     */
    private HomeFragment.ScrollPositionListener _scrollListener;
    private GroupIconEditor _groupIconEditor;
    /**
     * Set when the menu asks to edit a group icon. The new-icon callback reads it later, after any
     * permission prompts and the camera or gallery result have come back.
     */
    private Conversation _conversationForIconEdit;
    private ConversationsListMenuController _listMenuController;
    private HomeFragment.OnHomeInteractionListener _listener;
    private ChatsBirthdayController _birthdayController;
    private ChatsUnwatchedFollowupController _unwatchedFollowupController;
    /**
     * Obtained through HomeChatsFragmentKotlinWrapper in onCreateView; onViewCreated observes it
     * and the menu delegate calls it.
     */
    private HomeViewModelV1 sharedViewModel;

    public static final String PROMPT_FAMILY_GROUP_STATUS_KEY = "FAMILY_GROUP_CHECK_IF_SHOULD_SHOW";
    public static final String SHOW_FAMILY_GROUP_STATUS_KEY = "FAMILY_GROUP_SHOULD_SHOW";

    @NonNull
    private HomeChatsFragmentViewBinding _viewBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        _viewBinding = HomeChatsFragmentViewBinding.inflate(inflater, container, false);
        // Registers the root view with the base class observable; the bindSubsequent binding in
        // onViewCreated goes through it.
        _viewObservable.setView(_viewBinding.getRoot());

        final HomeChatsFragmentKotlinWrapper kotlinWrapper = new HomeChatsFragmentKotlinWrapper(this);
        sharedViewModel = kotlinWrapper.getViewModel();
        // Passing the view lifecycle owner ties the list's observations to this view's lifetime,
        // not to the fragment's, so a recreated view starts fresh.
        getConversationsList().configure(null, this, getViewLifecycleOwner());
        _activity = (RootNavigationActivity) getActivity();
        // The delegate routes menu actions back into this fragment: tile editing, blocking,
        // reloads, family group and broadcast invites.
        _listMenuController = new ConversationsListMenuController(_activity, null, null, new ConversationsListMenuControllerDelegate() {
            @Override
            public void onEditGroupIcon(Conversation conversation) {
                _conversationForIconEdit = conversation;
                // Both choices pass through the storage permission check first. The first callback
                // passes true and so continues to the camera (which needs its own permission); the
                // second passes false and opens the gallery.
                _groupIconEditor.editGroupIcon(_conversationForIconEdit,
                    (dialog, id) -> HomeChatsFragmentPermissionsDispatcher.checkForWritePermissionsWithPermissionCheck(HomeChatsFragment.this, true),
                    (dialog, id) -> HomeChatsFragmentPermissionsDispatcher.checkForWritePermissionsWithPermissionCheck(HomeChatsFragment.this, false),
                    true,
                    TileImageAnalytics.Source.Home);
            }

            @Override
            public boolean isShowing() {
                // The menu controller uses this to tell whether the home chats screen is currently
                // visible.
                return isVisible();
            }

            @Override
            public void onRegisteredUserBlocked(@NonNull String blockedUserId) {
                // Guarded because the view model is assigned only in onCreateView.
                if (sharedViewModel != null) {
                    sharedViewModel.onBlockUser(blockedUserId);
                }
            }

            @Override
            public void onDismissHighlightedConversation(@NonNull HighlightedConversationItem conversation) {

            }

            @Override
            public void onReloadListData() {
                getConversationsList().reloadData();
            }

            @Override
            public void onCreateFamilyGroup() {
                // Throws NullPointerException if setOnHomeInteractionListener was never called.
                _listener.onCreateFamilyGroup();
            }

            @Override
            public void onDeleteFamilyGroup() {
                sharedViewModel.onDeleteFamilyGroup();
            }

            @Override
            public void onBroadcastInvite(@NonNull Conversation conversation) {
                // Opens the add-viewers screen for this broadcast, tagging the menu as the invite
                // and interaction source.
                startActivity(BroadcastInviteViewersActivity.Companion.buildStartIntent(
                    requireContext(),
                    conversation.getID(),
                    null,
                    false,
                    FinishDestination.NONE,
                    InviteSource.BROADCAST_CONVERSATION_MENU,
                    SenderSourceOfInteraction.BROADCAST_CONVERSATION_MENU,
                    BroadcastAnalytics.AddViewersSource.CONVERSATION_MENU
                ));
            }
        });

        // Both controllers are recreated with each view; willShow null-checks them because it may
        // run when no view exists.
        _birthdayController = new ChatsBirthdayController();
        _unwatchedFollowupController = new ChatsUnwatchedFollowupController();

        return _viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setClickListeners();

        // Reports the absolute vertical offset on every scroll, not the dy delta, and then pushes
        // 0 once so the listener starts from the top.
        if (_scrollListener != null) {
            getConversationsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    _scrollListener.onScrollPositionChange(getConversationsList().computeVerticalScrollOffset());
                }
            });
            _scrollListener.onScrollPositionChange(0);
        }

        // Reloads the list whenever the GIF animation flag changes, but only while the fragment is
        // visible, so hidden tabs skip the work.
        _viewObservable.bindSubsequent(ResourceManager.getInstance().isDoingGIFAnimation, isDoing -> {
            if (isVisible()) {
                getConversationsList().reloadData();
            }
        });

        // LiveData may deliver null; in that case the family tile is left as it was.
        sharedViewModel.isFamilyTileVisible().observe(getViewLifecycleOwner(), isVisible -> {
            if (isVisible != null) {
                getConversationsList().setCreateFamilyTileVisible(isVisible);
            }
        });

        // Needs _activity, which onCreateView set. It must run before onSaveInstanceState,
        // onViewStateRestored or onActivityResult use _groupIconEditor.
        setUpGroupIconEditor();

        new BroadcastAccountNurturingController()
                .triggerSendingPrivateMessagesIfNecessary(_activity);
    }

    /**
     * Forwards the banner coordinator's controller, which may be null, straight to the list.
     */
    public void onBannerControllerUpdated(@Nullable HomeBannerCoordinator.Controller bannerController) {
        getConversationsList().onBannerControllerUpdated(bannerController);
    }

    private TaskObservable<Boolean> checkGroupWithFamilyTitleExists() {
        return Task.submit(() -> {

            // wait for initial sync
            SyncJobService.waitForInitialSync().await();

            Task<List<Conversation>> queryTask = Conversation.runQuery(Conversation.getSearchGroupsByTitlePreparedQuery("family"));
            List<Conversation> families = queryTask.get();

            return !families.isEmpty();
        });
    }

    private void setCreateFamilyTileVisibility() {

        KeyValueStore prefs = Preferences.getInstance();

        boolean shouldCheckIfShouldVisible = prefs.getBoolean(PROMPT_FAMILY_GROUP_STATUS_KEY);

        if (!shouldCheckIfShouldVisible) {
            return;
        }

        prefs.setBoolean(PROMPT_FAMILY_GROUP_STATUS_KEY, false);

        final long totalGroupCount = Conversation.queryGroupCount().getSynchronouslyOnMain();

        // if no group conversations, we show a special tile prompting you to create a group conversation that might be a family group
        if (totalGroupCount == 0) {
            prefs.setBoolean(SHOW_FAMILY_GROUP_STATUS_KEY, true);
            getConversationsList().setCreateFamilyTileVisible(true);
        }
    }

    /**
     * Delegates to the list, which knows where the tab layout sits at first layout.
     */
    public int initialTabLayoutTopOffset() {
        return getConversationsList().initialTabLayoutTopOffset();
    }

    public void scrollToTop() {
        // Posted so the scroll runs after pending layout passes; otherwise an offset computed
        // before layout could be overwritten.
        getConversationsList().post(() -> getConversationsList().scrollToYOffset(0));
    }

    public int getScrollY() {
        // Same offset measure as the scroll listener reports, so callers can compare the two
        // values.
        return getConversationsList().computeVerticalScrollOffset();
    }

    private void setClickListeners() {
        // Conversation taps and the create-group taps go through _listener, long presses open
        // popups through the menu controller, and reminders opens its own activity.
        getConversationsList().setClickListener(new ConversationsListView.ClickListener() {
            @Override
            public void onConversationClicked(Conversation conversation, @NonNull ConversationOpenContext conversationOpenContext) {
                _listener.onConversationSelected(conversation, conversationOpenContext);
            }

            @Override
            public void onConversationLongClicked(View view, Conversation conversation) {
                showConversationMenu(view, conversation);
            }

            @Override
            public void onCreateGroupClicked() {
                _listener.onCreateGroup(ConversationCreationLocation.HOME_GROUP_CREATE, SenderSourceOfInteraction.HOME_GROUP_CREATE);
            }

            @Override
            public void onCreateFamilyGroupClicked() {
                _listener.onCreateFamilyGroup();
            }

            @Override
            public void onCreateFamilyGroupLongClicked(View v) {
                showCreateFamilyMenu(v);
            }

            @Override
            public void onRemindersClicked() {
                startActivity(MessageRemindersListActivity.buildStartIntent(_activity));
            }
        });
    }

    private void setUpGroupIconEditor() {
        _groupIconEditor = new GroupIconEditor(_activity);
        // The editor calls this back with the new icon's ID and image bytes once the user has
        // picked or captured a picture.
        _groupIconEditor.setNewIconListener((iconID, imageBytes) -> {
            PlatformUtils.AssertMainThread();
            // The target is copied into a local before the background task starts, so a later menu
            // action that changes the field cannot redirect this upload.
            final Conversation conversation = _conversationForIconEdit;
            Task.submit(() -> {
                PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer());
                PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer().getConversationOps());
                // A null result from queueTileImageUpload means queueing did not fail. Only then
                // is the image cached under its icon URL and the conversation updated, so the tile
                // shows the picture before the upload finishes.
                if (ApplicationIntf.getDataLayer().getConversationOps().queueTileImageUpload(conversation, iconID, imageBytes, ImageContentType.JPEG) == null) {
                    // No failure was found in queueing, so put into cache
                    // and set new icon.
                    FrescoUtils.INSTANCE.insertIntoSmallCache(Conversation.getIconURL(iconID), imageBytes);
                    conversation.setIconID(iconID);
                    conversation.update();

                    // Analytics are recorded per conversation type; any type other than these
                    // three records nothing.
                    switch (conversation.getConversationType()) {
                        case ONE_ON_ONE:
                            TileImageAnalytics.getInstance().chatTileSet(TileImageAnalytics.Source.Home);
                            break;
                        case GROUP:
                            TileImageAnalytics.getInstance().groupTileSet(TileImageAnalytics.Source.Home);
                            break;
                        case BROADCAST:
                            TileImageAnalytics.getInstance().broadcastTileSet(TileImageAnalytics.Source.Home);
                            break;
                    }
                }
                return null;
            });
        });
    }

    /**
     * Runs in the background and awaits each update in turn, so invites become visible and high
     * priority one at a time, in query order.
     */
    private void unhideRipeHomeScreenInvites() {
       Conversation.queryHomeScreenInvitesToUnhide().completeInBackground((conversations) -> {
           for (final Conversation conversation : conversations) {
               conversation.setHidden(false);
               conversation.setHighPriorityInvite(true);
               conversation.update().await();
           }
       });
    }

    public void markFamilyGroupRead() {
        getConversationsList().markFamilyGroupRead();
    }

    @Nullable
    public BannerView getBannerView() {
        return getConversationsList().getBannerView();
    }

    ///////////////////////////
    // Conversation Options Menu
    ////////////////////////

    private void showConversationMenu(View view, @NonNull Conversation conversation) {
        // The returned popup replaces any earlier reference, so only the latest menu is dismissed
        // in didHide.
        _conversationMenu = _listMenuController.showConversationMenu(view, conversation);
    }

    private void showCreateFamilyMenu(View view) {
        _conversationMenu = _listMenuController.showCreateFamilyMenu(view);
    }

    ///////////////////////////
    // Group Icon Editor
    ////////////////////////

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The editor's pending state and the icon's target conversation are written before super so
        // they travel in the same bundle that onViewStateRestored hands back.
        _groupIconEditor.onSaveInstanceState(outState);
        if (_conversationForIconEdit != null) {
            outState.putInt("CONVERSATION_FOR_ICON_EDIT_ID", _conversationForIconEdit.getID());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // savedInstanceState is null on a fresh start, and the editor receives it either way.
        _groupIconEditor.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("CONVERSATION_FOR_ICON_EDIT_ID")) {
            _conversationForIconEdit = Conversation.queryById(savedInstanceState.getInt("CONVERSATION_FOR_ICON_EDIT_ID")).getSynchronouslyOnMain();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera and gallery results come back here and are passed to the editor, which then
        // fires the new-icon callback.
        _groupIconEditor.onActivityResult(requestCode, resultCode, data);
    }

    ///////////////////////////
    // Application Cycle
    ////////////////////////

    @Override
    public void willShow() {
        super.willShow();

        // When the subscription tier check returns true, the rest of the show work (list refresh,
        // birthdays, unwatched states, queries) is skipped for this show.
        if (MPApplication.getInstance().checkForUpdatedSubscriptionTier()) {
            return;
        }

        getConversationsList().willShow();

        if (_birthdayController != null) {
            _birthdayController.checkForBirthdaysToday();
        }

        if (_unwatchedFollowupController != null) {
            _unwatchedFollowupController.updateAllUnwatchedStatesIfNeeded();
        }

        // didHide sets the list's queries to null; this call runs on every show that is not cut
        // short above.
        getConversationsList().updateQueries();
    }

    public void reload() {
        final ConversationsListView conversationsListView = getConversationsList();
        // Refreshes the stacked invites and the open counter only, without the full willShow work.
        conversationsListView.reloadStackedInvites();
        conversationsListView.updateOpenCounter();
    }

    @Override
    public void didHide() {
        super.didHide();

        // The banner is null when the list has none, hence the check.
        final @Nullable BannerView banner = getBannerView();
        if (banner != null) {
            banner.didHide();
        }

        if (_conversationMenu != null) {
            _conversationMenu.dismiss();
        }

        // Reset all the queries while hidden.
        getConversationsList().setActiveQuery(null);
        // All three queries are cleared so the hidden list stops tracking changes until it is
        // shown again.
        getConversationsList().setFavoritesQuery(null);
        getConversationsList().setRemindersQuery(null);
    }

    @Override
    public void didBecomeActive() {
        super.didBecomeActive();

        // The list's activation hook runs first, then the favorites row is scrolled back to its
        // start.
        getConversationsList().didBecomeActive();
        getConversationsList().scrollFavoritesToStart();
        PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager());
        // Uses the system connectivity service and the user manager, which is asserted non-null
        // just above.
        ConnectionManager.getInstance().refreshNetworkState((ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE), ApplicationIntf.getUserManager());

        // Low Power Mode
        boolean lowPowerModeEnabled = ResourceManager.getInstance().isLowPowerModeEnabled.get();
        // The low power notice is shown at most once. The flag is set even when there is no
        // context, so a missed dialog is not retried.
        if (lowPowerModeEnabled && !Preferences.getInstance().getBoolean("LOW_POWER_MODE_DESCRIPTION_SHOWN")) {
            if (getContext() != null) {
                ActivityExtensionsKt.showNoActionAlert(
                        this,
                        R.string.home_low_power_dialog_title,
                        R.string.home_low_power_dialog_message,
                        null);
            }
            Preferences.getInstance().setBoolean("LOW_POWER_MODE_DESCRIPTION_SHOWN", true);
        }

        // Starts sync and refreshes seconds on every activation, before the activity check below.
        MPApplication.getInstance().runSyncService();

        SecondsServices.INSTANCE.refreshSeconds();

        // If the fragment is detached, everything after this point is skipped for this activation,
        // including the invite unhide and the alerts.
        if (getActivity() == null) {
            Log.error("null activity");
            return;
        }
        getActivity().invalidateOptionsMenu();

        // Check if this is the first time we've shown our home screen.
        final KeyValueStore kv = Preferences.getInstance();
        // Marks the first-use flow as finished exactly once and reports it to the crash reporter.
        if (!kv.getBoolean("FUX_COMPLETED")) {
            kv.setBoolean("FUX_COMPLETED", true);
            BugsnagReporter.fuxComplete();
        }
        // The flag is set inside the background callback, only after analytics are sent, so if the
        // process dies first the report runs again next time.
        if (!kv.getBoolean("FIRST_HOME_SHOWN_COMPLETED")) {
            Task<List<Conversation>> task = Conversation.queryActive();
            task.completeInBackground((active) -> {
                // Example: four active conversations, one of them a test bot, one whose first
                // other user has an icon, and two with unread messages give numContacts 3,
                // numWithContactIconID 1 and numWithUnviewedMessagesForUs 2, assuming the bot is
                // not one of those.
                int numContacts = 0;
                int numWithContactIconID = 0;
                int numWithUnviewedMessagesForUs = 0;
                for (final Conversation conversation : active) {
                    if (conversation.isTestBotConversation()) {
                        continue;
                    }
                    ++numContacts;
                    final List<User> otherUsers = conversation.getUsers();
                    // Only the first other user's icon is checked, so a group counts when that one
                    // user has an icon.
                    if (!otherUsers.isEmpty() && otherUsers.get(0).getIconID() != null) {
                        ++numWithContactIconID;
                    }
                    if (conversation.getUnreadMessageCount() > 0) {
                        ++numWithUnviewedMessagesForUs;
                    }
                }
                Analytics.getInstance().firstHomeShow(true,
                                                      PermissionsUtils.hasCameraPermissions(),
                                                      PermissionsUtils.hasMicPermissions(),
                                                      PermissionsUtils.hasContactPermissions(),
                                                      numWithContactIconID,
                                                      numWithUnviewedMessagesForUs,
                                                      numContacts);
                // Permission status is also reported, tagged with this screen, when the runtime
                // permission model is active.
                if (PermissionsUtils.areMPermissionsActive()) {
                    Analytics.getInstance().permissionStatus(getActivity(), "FirstHomeShow");
                }
                kv.setBoolean("FIRST_HOME_SHOWN_COMPLETED", true);
            });
        } else if (!firstHomeShowSessionCompleted) {
            firstHomeShowSessionCompleted = true;
        }

        // Reveal any apparently too late invites
        unhideRipeHomeScreenInvites();

        // Make sure any video filters are removed.
        _activity.resetVideoFilters();

        // Show dev exception if there was one.
        final String exceptionDescription = kv.getString("POST_RESTART_ALERT");
        // The alert is removed before it is shown, so it appears only once; with no context it is
        // only logged.
        if (exceptionDescription != null) {
            kv.remove("POST_RESTART_ALERT");

            Log.warn("POST RESTART ALERT: " + exceptionDescription);
            Context context = getContext();
            if (context != null) {
                ContextExtensionsKt.showNoActionAlert(
                        context,
                        getString(R.string.home_restarted),
                        exceptionDescription,
                        null);
            }
        } else if (BuildUtils.shouldSuggestDevUpdate(MPApplication.getInstance().getEnvironment(), kv)) {
            // Dev update prompts must never reach production builds; this asserts that the
            // environment's flavor is not PROD.
            PlatformUtils.Assert(MPApplication.getInstance().getEnvironment().getBuildFlavor() != BuildFlavor.PROD,
                                 "Attempting to show the dev build upgrade prompt on prod!");

            // The else branch means a restart alert and a dev update prompt are never both shown
            // in one activation.
            BuildUtils.suggestDevUpdate(requireActivity(), MPApplication.getInstance().getEnvironment(), kv);
        }

        // Initialization happens only with camera permission and only once, since an initialized
        // camera is skipped.
        if (PermissionsUtils.hasCameraPermissions() && !CameraManager.getInstance().isCameraInitialized()) {
            // The camera manager may not be initialized yet.
            CameraManager.getInstance().initialize();
        }

        // Report that we've seen home screen.
        Experiment.reportRecruitingLocation(RecruitingLocation.HOME_SCREEN, ApplicationIntf.experimentManager());
    }

    @NonNull
    private ConversationsListView getConversationsList() {
        // Valid only after onCreateView has assigned _viewBinding; every list call in this class
        // depends on that.
        return _viewBinding.homeFragmentConversationsList;
    }

    ///////////////////////////
    // Permissions request
    ////////////////////////

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Contact permission state and analytics are recorded before the dispatcher runs, so they
        // are in place before any granted method proceeds.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults);
        submitPermissionAnalytics(permissions, grantResults);
        HomeChatsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public @NonNull UiMode getUiMode() {
        // Tells the base fragment which UI mode to report for this screen.
        return UiMode.HOME_SCREEN;
    }

    ///////////////////////////
    // Capture Photo
    ////////////////////////

    @NeedsPermission(Manifest.permission.CAMERA)
    public void capturePhoto() {
        // Reached only through capturePhotoWithPermissionCheck, so camera permission is already
        // granted here.
        _groupIconEditor.captureFromDeviceCamera(19);
    }

    @Override
    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(@NonNull final PermissionRequest request) {
        // The camera rationale is handled entirely by the base fragment.
        super.showRationaleForCamera(request);
    }

    /**
     * Called when the user has selected "never show again" for the camera permissions dialog.
     * This state is persisted by Android until changed by the user in system settings.
     * Advise the user to visit the system settings if they wish to change the setting.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        // The system will no longer prompt, so the user is sent toward settings for the camera
        // permission.
        promptOpenPermissionSettings(Manifest.permission.CAMERA);
    }

    ///////////////////////////
    // Select GroupTile
    /////////////////////////

    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE}, maxSdkVersion = Build.VERSION_CODES.Q)
    public void checkForWritePermissions(boolean useCamera) {
        // The storage check applies only up to API 29; on newer devices the dispatcher calls this
        // method directly. The camera path then needs a second, camera permission check, while the
        // gallery path does not.
        if (useCamera) {
            HomeChatsFragmentPermissionsDispatcher.capturePhotoWithPermissionCheck(this);
        } else {
            _groupIconEditor.selectFromGallery(18);
        }
    }

    @Override
    @OnShowRationale(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRationaleForStorage(@NonNull final PermissionRequest request) {
        // Uses the base class's chat-tile storage rationale rather than the generic one.
        super.showRationaleForStorageChatTile(request);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onWriteExternalNeverAskAgain() {
        // Same settings prompt as the camera case, for storage.
        promptOpenPermissionSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void setOnHomeInteractionListener(final HomeFragment.OnHomeInteractionListener listener) {
        // Used by the click handlers and the menu delegate; it must be set before the user
        // interacts with the list.
        _listener = listener;
    }

    public void setOnScrollListener(final HomeFragment.ScrollPositionListener listener) {
        // Must be set before onViewCreated, which is the only place it is read to attach scroll
        // tracking.
        _scrollListener = listener;
    }

}
