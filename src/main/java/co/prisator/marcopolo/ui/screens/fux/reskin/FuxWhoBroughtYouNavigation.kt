/*
 * Registers the composable for FuxNavDestination.FuxWhoBroughtYouDestination: it gets its view
 * model from the app component, maps the view model's actions onto the two navigation callbacks
 * supplied by the caller, and renders FuxWhoBroughtYouScreen from the model state, passing user
 * events back through onEvent.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouScreen
import co.prisator.marcopolo.ui.screens.fux.whoBroughtYou.FuxWhoBroughtYouViewModel

fun NavGraphBuilder.fuxWhoBroughtYou(
    openConversation: (ConversationId, ConversationOpenContext) -> Unit,
    navigateToDestination: (FuxNavigationRequest) -> Unit,
) {
    composable<FuxNavDestination.FuxWhoBroughtYouDestination> {
        val viewModel: FuxWhoBroughtYouViewModel = viewModel(
            factory = viewModelFactory {
                // The initializer runs only when this back stack entry has no view model yet, so
                // the same instance survives recomposition and configuration changes.
                initializer { MPStatic.appComponent.fuxWhoBroughtYouViewModel() }
            },
        )

        co.prisator.designsystem.common.LaunchedConsume(viewModel.action) {
            // OpenConvo passes its conversation id and open context on unchanged; Skip becomes the
            // OnSkip request, which leaves the caller to pick the next destination.
            when (it) {
                is FuxWhoBroughtYouViewModel.Action.OpenConvo -> openConversation(it.conversationId, it.openContext)
                FuxWhoBroughtYouViewModel.Action.Skip -> navigateToDestination(FuxWhoBroughtYouNavigationRequest.OnSkip)
            }
        }

        // Collection pauses while the lifecycle is below STARTED, so the screen shows the latest
        // model only while it is visible.
        val state by viewModel.model.collectAsStateWithLifecycle()
        FuxWhoBroughtYouScreen(
            model = state,
            onEvent = viewModel::onEvent,
        )
    }
}
