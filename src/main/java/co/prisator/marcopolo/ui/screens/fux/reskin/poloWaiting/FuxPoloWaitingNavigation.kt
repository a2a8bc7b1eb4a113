/*
 * Adds the signup polo-waiting destination to a Compose navigation graph. A view model is created
 * for the destination, its actions are forwarded to the caller's conversation opener, and its
 * model state is rendered by the screen, which reports user events back to the view model.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.poloWaiting

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.poloWaiting.FuxPoloWaitingScreen
import co.prisator.marcopolo.ui.screens.fux.poloWaiting.FuxPoloWaitingViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination

fun NavGraphBuilder.fuxPoloWaiting(
    openConversation: (ConversationId, ConversationOpenContext) -> Unit,
) {
    composable<FuxNavDestination.FuxPoloWaitingDestination> {
        // The initializer runs only when this back stack entry has no view model yet, so the
        // SIGNUP referrer is fixed at creation and kept across recompositions.
        val viewModel = viewModel<FuxPoloWaitingViewModel> {
            MPStatic.appComponent.fuxPoloWaitingViewModel(
                AnalyticSchema.Properties.PoloWatchReferrer.SIGNUP,
            )
        }

        // OpenConvo actions pass their conversation id and open context unchanged to
        // openConversation, so the caller decides how the conversation is shown.
        LaunchedConsume(viewModel.action) { action ->
            when (action) {
                is FuxPoloWaitingViewModel.Action.OpenConvo -> {
                    openConversation(
                        action.conversationId,
                        action.openContext,
                    )
                }
            }
        }

        // Collection pauses while the lifecycle is below STARTED; each new model emitted
        // recomposes the screen.
        val poloWaitingModel by viewModel.poloWaitingModel.collectAsStateWithLifecycle()

        // Method references hand the screen its event callbacks without giving it the view model
        // itself.
        FuxPoloWaitingScreen(
            model = poloWaitingModel,
            onAppear = viewModel::onAppear,
            onNextClicked = viewModel::onNextClicked,
        )
    }
}
