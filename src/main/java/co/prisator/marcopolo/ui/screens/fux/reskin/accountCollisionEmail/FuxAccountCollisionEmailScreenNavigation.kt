/*
 * Registers the destination that tells the user a verification email was sent after an account
 * collision. It reads the masked email from the typed route and obtains the view model through a
 * factory backed by the app component. It then renders the sent screen from the collected UI
 * state. User taps go to the view model, and its Navigate actions are handed back to the caller
 * through navigateToDestination.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail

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

/**
 * This function navigates only through this callback, and only when the view model emits a
 * Navigate action.
 */
fun NavGraphBuilder.fuxAccountCollisionEmailScreen(
    navigateToDestination: (FuxNavigationRequest) -> Unit,
) {
    composable<FuxNavDestination.FuxAccountCollisionEmailSentDestination> { backStackEntry ->
        val route =
            backStackEntry.toRoute<FuxNavDestination.FuxAccountCollisionEmailSentDestination>()

        // The view model comes from the app's dependency graph
        val viewModel = viewModel<FuxAccountCollisionEmailViewModel>(
            factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(model: Class<T>): T {
                    // isAssignableFrom also matches any supertype of the view model, so a request
                    // for ViewModel itself gets this same instance.
                    if (model.isAssignableFrom(FuxAccountCollisionEmailViewModel::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        return MPStatic.appComponent
                            .fuxAccountCollisionEmailViewModel() as T
                    }
                    // Requests for any unrelated class fail here instead of returning an object of
                    // the wrong type.
                    throw IllegalArgumentException("cannot create $model")
                }
            },
        )

        val uiState = viewModel.uiState.collectValue()

        LaunchedConsume(action = viewModel.action) { action ->
            when (action) {
                is FuxAccountCollisionEmailViewModel.Action.Navigate -> navigateToDestination(
                    action.navRequest,
                )
            }
        }
        // The masked email comes from the route, while the loading flag and error dialog come from
        // the view model's state.
        FuxAccountCollisionEmailSentScreen(
            maskedEmail = route.maskedEmail,
            isLoading = uiState.isLoading,
            state = uiState.errorDialog,
            onAccountVerifiedClicked = viewModel::checkIfVerified,
            onNeedHelpClicked = viewModel::onNeedHelpClicked,
        )
    }
}
