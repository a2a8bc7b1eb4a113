/*
 * Drives the settings area's screens through one stack navigation controller. The init block first
 * registers each RootNavPath with its fragment class, then attaches the controller to the supplied
 * FragmentManager, so later pushes resolve to known routes. The public show methods and the
 * fragment NavigationFlow callbacks each build a NavAction for a registered path, with a slide-in
 * transition, the overlay flag and, where needed, an argument bundle, and then push it. The
 * user-selection callbacks pop the selection screen and pass the result to whichever fragment is
 * then on top. All navigation state lives in the controller; this class keeps none of its own.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.fragment.app.FragmentManager
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.navigation.NavAction
import co.prisator.marcopolo.ui.navigation.Route
import co.prisator.marcopolo.ui.navigation.RouteRegistry
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackFragment
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashFragment
import co.prisator.marcopolo.ui.screens.storageHub.trashOverview.StorageHubTrashOverviewFragment
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionFragment
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionFragmentDelegate
import co.prisator.marcopolo.ui.screens.userSelection.UserSelectionScenario
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenterFragment
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsFragment
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel

/**
 * Implements the privacy settings, user selection and trash overview NavigationFlow interfaces, so
 * those fragments route their requests back through this object.
 */
class SettingsNavigationFlow(fragmentManager: FragmentManager) :
    PrivacySettingsFragment.NavigationFlow,
    UserSelectionFragment.NavigationFlow,
    StorageHubTrashOverviewFragment.NavigationFlow {

    /**
     * Every push and goBack in this class goes through this single controller, which hosts screens
     * in the root navigation stub view.
     */
    private val navController = StackNavController(R.id.root_navigation_stack_nav_fragment_stub)

    init {
        // Each path pushed below must be registered here, or the controller has no fragment class
        // to create for it.
        RouteRegistry.registerRoutes(
            Route(RootNavPath.privacySettings, PrivacySettingsFragment::class),
            Route(RootNavPath.privacySettingsUserSelection, UserSelectionFragment::class),
            Route(RootNavPath.trashOverview, StorageHubTrashOverviewFragment::class),
            Route(RootNavPath.storageHubTrash, StorageHubTrashFragment::class),
            Route(RootNavPath.storagePlayback, StorageHubPlaybackFragment::class),
            Route(RootNavPath.notificationPreferences, NotificationPreferencesCenterFragment::class),
        )

        navController.onCreate(fragmentManager)
    }

    /**
     * Delegates entirely to the controller, so the answer reflects only screens pushed through
     * this flow.
     */
    fun canGoBack(): Boolean {
        return navController.canGoBack()
    }

    /**
     * Pushes the same privacy settings action as showPrivacySettings, with no arguments.
     */
    fun privacySettingRowClickedInSettings() {
        navController.push(
            NavAction.Builder(RootNavPath.privacySettings)
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build()
        )
    }

    fun showPrivacySettings() {
        navController.push(
            NavAction.Builder(RootNavPath.privacySettings)
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * The arguments come from the fragment's own newInstance, so highlightedSection may stay null
     * when no section should be highlighted.
     */
    fun showNotificationPreferenceCenter(
        referrer: AnalyticSchema.Properties.NotificationPreferenceCenterReferrer,
        highlightedSection: NotificationPreferencesCenter.Section? = null
    ) {
        navController.push(
            NavAction.Builder(RootNavPath.notificationPreferences)
                .setTransition(NavAction.slideInTransition)
                .setArgs(NotificationPreferencesCenterFragment.newInstance(referrer, highlightedSection))
                .setOverlay(true)
                .build()
        )
    }

    /**
     * The referrer travels to the trash overview only inside its argument bundle.
     */
    fun showTrashOverview(referrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer) {
        navController.push(
            NavAction.Builder(RootNavPath.trashOverview)
                .setTransition(NavAction.slideInTransition)
                .setArgs(StorageHubTrashOverviewFragment.buildArguments(referrer))
                .setOverlay(true)
                .build()
        )
    }

    override fun onRestrictUsersActionRequested(
        action: PrivacySettingsViewModel.Action.RestrictUsers,
    ) {
        // Only the user ids reach the selection scenario, not the User objects themselves. For
        // example, two users in the action become a list of two ids.
        val users = action.users.map { it.userId }
        val bundle = UserSelectionFragment.buildArguments(
            UserSelectionScenario.Type.PrivacySettingsRestrictUsers(users)
        )

        navController.push(
            NavAction
                .Builder(RootNavPath.privacySettingsUserSelection)
                .setArgs(bundle)
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * goBack runs first, so currentFragment is the screen below the selection screen. That screen
     * receives the chosen users only if it implements UserSelectionFragmentDelegate; otherwise the
     * result is dropped.
     */
    override fun onUsersSelected(users: List<User>) {
        navController.goBack()
        val currentFragment = navController.currentFragment
        if (currentFragment is UserSelectionFragmentDelegate) {
            currentFragment.onUsersSelected(users)
        }
    }

    /**
     * Uses the same pop-then-notify order as onUsersSelected, so the cancel reaches the screen
     * that opened the selection.
     */
    override fun onUsersSelectionCancelled() {
        navController.goBack()
        val currentFragment = navController.currentFragment
        if (currentFragment is UserSelectionFragmentDelegate) {
            currentFragment.onUsersSelectionCancelled()
        }
    }

    /**
     * Besides the conversation id and referrer, the bundle fixes the playback screen to
     * GLOBAL_TRASH for this entry point.
     */
    override fun onStorageTrashOverviewItemClicked(conversationId: Long, referrer: AnalyticSchema.Properties.StorageHubTrashReferrer) {
        val bundle = StorageHubTrashFragment.buildArguments(
            conversationId,
            referrer,
            MessagePlaybackController.PlaybackScreen.GLOBAL_TRASH
        )

        // Passes allowDupes = false, unlike the settings pushes above, which use the controller's
        // default.
        navController.push(
            NavAction
                .Builder(RootNavPath.storageHubTrash)
                .setArgs(bundle)
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build(),
            allowDupes = false
        )
    }

    /**
     * The playback data reaches the fragment only through its argument bundle, and the push also
     * passes allowDupes = false.
     */
    fun storageHubPoloClicked(playbackData: StorageHubPlaybackViewModel.PlaybackData) {
        val bundle = StorageHubPlaybackFragment.buildArguments(playbackData)

        navController.push(
            NavAction.Builder(RootNavPath.storagePlayback)
                .setArgs(bundle)
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build(),
            allowDupes = false
        )
    }

    /**
     * These strings are the route keys. Each must match a path registered in init and used in a
     * push.
     */
    object RootNavPath {
        const val privacySettings = "/settings/privacy"
        const val privacySettingsUserSelection = "/settings/privacy/userSelection"
        const val storageHubTrash = "/storage/hub/trash"
        const val trashOverview = "/settings/trashOverview"
        const val storagePlayback = "/storage/playback"
        const val notificationPreferences = "/settings/notificationPreferences"
    }
}
