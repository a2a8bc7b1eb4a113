/*
 * Registers the account-collision email knowledge screen as a typed navigation destination. The
 * route is decoded from the back stack entry: its phone number builds the view model through the
 * app component, and its masked email goes straight to the screen. Navigate actions from the view
 * model are passed to the caller's callback, and the collected UI state drives the loading and
 * error display.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

fun NavGraphBuilder.fuxAccountCollisionEmailKnowledgeScreen(
    navigateToDestination: (FuxNavigationRequest) -> Unit
) {
    composable<FuxNavDestination.FuxAccountCollisionEmailKnowledgeDestination> { backStackEntry ->
        val destination: FuxNavDestination.FuxAccountCollisionEmailKnowledgeDestination = backStackEntry.toRoute()
        val model =
            viewModel<FuxAccountCollisionEmailKnowledgeViewModel>(
                factory =
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // isAssignableFrom passes only when the requested class is the view
                            // model class or one of its supertypes, so any other request throws
                            // IllegalArgumentException.
                            require(modelClass.isAssignableFrom(FuxAccountCollisionEmailKnowledgeViewModel::class.java)) {
                                "cannot create $modelClass"
                            }

                            // The cast cannot fail at runtime because the require above already
                            // limits T to a supertype of the created view model.
                            @Suppress("UNCHECKED_CAST")
                            return MPStatic.appComponent
                                .fuxAccountCollisionEmailKnowledgeViewModel(destination.phoneNumber) as T
                        }
                    }
            )

        val state = model.uiState.collectValue()

        // Navigate is the only action handled, and each one goes to navigateToDestination.
        co.prisator.designsystem.common.LaunchedConsume(model.action) { action: FuxAccountCollisionEmailKnowledgeViewModel.Action ->
            when (action) {
                is FuxAccountCollisionEmailKnowledgeViewModel.Action.Navigate -> {
                    navigateToDestination(action.navRequest)
                }
            }
        }

        // maskedEmail comes from the route, not from the view model state.
        FuxAccountCollisionEmailKnowledgeScreen(
            maskedEmail = destination.maskedEmail,
            isLoading = state.isLoading,
            confirmEmailError = state.confirmEmailError,
            onNextClicked = model::onNextClicked,
            onNeedHelpClicked = model::onNeedHelpClicked
        )
    }
}
