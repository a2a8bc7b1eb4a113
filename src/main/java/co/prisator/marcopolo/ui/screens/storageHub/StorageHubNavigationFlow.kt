/*
 * Opens the storage hub's archive, trash and playback screens by pushing NavActions onto a
 * StackNavController bound to the root navigation stack's container. Constructing it registers the
 * three path-to-fragment routes and attaches the controller to the given fragment manager; the
 * push methods depend on both having happened. Each push names a RootNavPath constant, which must
 * match a registered route, and carries arguments from the target fragment's buildArguments, a
 * slide-in transition and an overlay flag.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import androidx.fragment.app.FragmentManager
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.navigation.NavAction
import co.prisator.marcopolo.ui.navigation.Route
import co.prisator.marcopolo.ui.navigation.RouteRegistry
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackFragment
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackViewModel
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashFragment

/**
 * Pushes the storage hub screens (archive, trash, playback) onto the root navigation stack.
 */
class StorageHubNavigationFlow(fragmentManager: FragmentManager) {

    /**
     * Pushes land in the root navigation stack's fragment stub container.
     */
    private val navController = StackNavController(R.id.root_navigation_stack_nav_fragment_stub)

    init {
        // Each path string is mapped to the fragment class it creates. Registration runs once for
        // each instance of this class.
        RouteRegistry.registerRoutes(
            Route(RootNavPath.storageHub, StorageHubFragment::class),
            Route(RootNavPath.storageHubTrash, StorageHubTrashFragment::class),
            Route(RootNavPath.storagePlayback, StorageHubPlaybackFragment::class),
        )

        // Attached after the routes are registered, so pushes can resolve their paths.
        navController.onCreate(fragmentManager)
    }

    /**
     * True when the controller's stack has a screen to go back to.
     */
    fun canGoBack(): Boolean {
        return navController.canGoBack()
    }

    /**
     * Opens the conversation's storage hub over the conversation screen; the activity shows it in
     * the STORAGE_HUB configuration until the hub is closed.
     */
    fun storageHubButtonClicked(
        conversationId: Int,
        activity: RootNavigationActivity,
        referrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer?
    ) {
        // Set before the push, so the archive opens in the new configuration.
        activity.setConfiguration(RootNavigationActivity.Configuration.STORAGE_HUB)
        // All three pushes pass false as the second argument and use the same slide-in overlay.
        navController.push(
            NavAction.Builder(RootNavPath.storageHub)
                .setArgs(StorageHubFragment.buildArguments(conversationId, referrer))
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build(),
            false
        )
    }

    /**
     * Opens playback of one Polo; the playback fragment reads everything from playbackData.
     */
    fun storageHubPoloClicked(playbackData: StorageHubPlaybackViewModel.PlaybackData) {
        navController.push(
            NavAction.Builder(RootNavPath.storagePlayback)
                .setArgs(StorageHubPlaybackFragment.buildArguments(playbackData))
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build(),
            false
        )
    }

    /**
     * Here the conversation id is a Long, while the archive entry takes an Int.
     */
    fun storageHubTrashEntryClicked(
        conversationId: Long,
        referrer: AnalyticSchema.Properties.StorageHubTrashReferrer
    ) {
        // The trash screen is told its playback screen is STORAGE_HUB_TRASH, set here rather than
        // by the caller.
        navController.push(
            NavAction.Builder(RootNavPath.storageHubTrash)
                .setArgs(
                    StorageHubTrashFragment.buildArguments(
                        conversationId,
                        referrer,
                        MessagePlaybackController.PlaybackScreen.STORAGE_HUB_TRASH
                    )
                )
                .setTransition(NavAction.slideInTransition)
                .setOverlay(true)
                .build(),
            false
        )
    }

    /**
     * The same strings serve both route registration and pushes; renaming one path means both uses
     * must change together.
     */
    object RootNavPath {
        const val storageHub = "/storage/hub"
        const val storageHubTrash = "/storage/hub/trash"
        const val storagePlayback = "/storage/playback"
    }
}
