/*
 * Builds the first-run Compose navigation graph and connects it to FuxNavigationViewModel in both
 * directions. Each screen reports user requests through a wrapper controller, which turns them
 * into route changes on the underlying NavController. The view model drives navigation three ways:
 * one-off navigation events, a pending path that is replayed onto the back stack, and the start
 * destination. Every route change is written back to the view model so it can persist it. The view
 * model also supplies an optional dialog drawn above the graph.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.findActivity
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.fuxAccountCollisionScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail.fuxAccountCollisionEmailScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge.fuxAccountCollisionEmailKnowledgeScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.components.MaterialSystemDialog
import co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer.fuxContactsPrimerScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone.fuxEnterPhoneNumberScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile.fuxEnterProfileScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.findFriendsNavGraph
import co.prisator.marcopolo.ui.screens.fux.reskin.fuxWhoBroughtYou
import co.prisator.marcopolo.ui.screens.fux.reskin.poloWaiting.fuxPoloWaiting
import co.prisator.marcopolo.ui.screens.fux.reskin.upsell.FuxUpsellNavRequest
import co.prisator.marcopolo.ui.screens.fux.reskin.upsell.fuxUpsell
import co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone.fuxVerifyPhoneNumberScreen
import co.prisator.marcopolo.ui.screens.fux.reskin.welcome.fuxWelcomeScreen
import com.braze.support.toStringMap

@Composable
fun FuxNavigationHost(
    viewModel: FuxNavigationViewModel,
    environment: Environment,
    intent: Intent,
    checkContactPermissions: () -> Unit,
    openConversation: (ConversationId, ConversationOpenContext) -> Unit,
    fuxNavigationRouteResolver: FuxNavigationRouteResolver,
    analyticTracker: AnalyticTracker
) {
    val navController = rememberNavController()
    val activity = LocalContext.current.findActivity()
    // Screens never call navController directly; their requests go through this wrapper, which
    // also holds the activity, environment, tracker and route resolver.
    val navigationController = rememberFuxNavigationController(
        activity = activity,
        navController = navController,
        environment = environment,
        analyticTracker = analyticTracker,
        fuxNavigationRouteResolver = fuxNavigationRouteResolver,
        fuxNavigationViewModel = viewModel
    )

    // Keyed on viewModel so the same listener instance survives recompositions; otherwise
    // DisposableEffect would remove and re-add a new listener on every pass.
    val listener = remember(viewModel) {
        NavController.OnDestinationChangedListener { _, destination, arguments ->
            val route = destination.route ?: return@OnDestinationChangedListener
            viewModel.persistDestination(route, arguments.toStringMap())
        }
    }
    // The listener is removed on dispose or when either key changes, so a stale listener never
    // keeps writing to an old view model.
    DisposableEffect(navController, listener) {
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    // Re-runs only when a different Intent is passed in; if the extra is absent, getStringExtra
    // gives null.
    LaunchedEffect(intent) {
        viewModel.handleAccountCollisionDeeplink(intent.getStringExtra("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_TOKEN"))
    }

    // Replays any pending navigation path whenever the back stack changes
    LaunchedEffect(navController, viewModel) {
        navController
            .currentBackStackEntryFlow
            .collect {
                // The value is read fresh on each back stack emission rather than collected, so a
                // path set between emissions is picked up by the next change.
                val navDestinations = viewModel.pendingNavigationPath.value
                if (navDestinations.isNotEmpty()) {
                    // Destinations are pushed in list order, so for a path [A, B] the user lands
                    // on B with A beneath it.
                    navDestinations.forEach { destination -> navController.navigate(destination) }
                    // Clearing after the loop keeps the emissions caused by these navigate calls
                    // from replaying the same path, because collect handles emissions one at a
                    // time.
                    viewModel.clearPendingNavigationPath()
                }
            }
    }

    LaunchedEffect(viewModel) {
        // Events pass through the wrapper controller, the same route that screen callbacks use.
        viewModel.navigationEvent.collect { event -> navigationController.navigate(event) }
    }

    val dialogUiState by viewModel.dialogState.collectAsStateWithLifecycle()

    // Computed on every recomposition, not remembered.
    val startDestination = viewModel.determineStartDestination()

    NavHost(navController, startDestination) {
        fuxWelcomeScreen(navigationController::navigate, checkContactPermissions)
        fuxContactsPrimerScreen(navigationController::navigate)
        navigation<FuxNavDestination.FuxVerifyPhoneGraph>(startDestination = FuxNavDestination.FuxVerifyPhoneGraph.startDestination) {
            fuxEnterPhoneNumberScreen(navigationController::navigate)
            fuxVerifyPhoneNumberScreen(navigationController::navigate)
        }
        fuxEnterProfileScreen(navigationController::navigate)
        fuxAccountCollisionScreen(navigationController::navigate)
        fuxAccountCollisionEmailScreen(navigationController::navigate)
        fuxAccountCollisionEmailKnowledgeScreen(navigationController::navigate)
        findFriendsNavGraph(navController, navigationController::navigate)
        // The upsell callback carries no data, so it is mapped to the single finish request.
        fuxUpsell { navigationController.navigate(FuxUpsellNavRequest.OnFinishUpsell) }
        fuxPoloWaiting(openConversation)
        fuxWhoBroughtYou(openConversation, navigationController::navigate)
    }

    // A null state draws no dialog; otherwise the dialog overlays whichever screen is current.
    dialogUiState?.let { MaterialSystemDialog(dialogUIState = it) }
}
