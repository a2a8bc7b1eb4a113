/*
 * Registers the enter-phone-number screen as a typed destination in a Compose navigation graph. On
 * entry it gets its view model through a factory, forwards the view model's navigation actions to
 * the caller's callback, and collects UI state to render the screen along with the delivery-method
 * handler.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

fun NavGraphBuilder.fuxEnterPhoneNumberScreen(navigateToDestination: (FuxNavigationRequest) -> Unit) {
    composable<FuxNavDestination.FuxVerifyPhoneGraph.FuxEnterPhoneNumberDestination> {
        // The view model comes from the app component rather than being constructed directly.
        val viewModel = viewModel<FuxEnterPhoneNumberViewModel>(
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory serves only this view model type, so any other requested class
                    // fails with IllegalArgumentException before the unchecked cast.
                    require(modelClass.isAssignableFrom(FuxEnterPhoneNumberViewModel::class.java)) {
                        "cannot create $modelClass"
                    }
                    return MPStatic.appComponent.fuxEnterPhoneNumberViewModel() as T
                }
            },
        )

        // Navigate actions pass their request straight to navigateToDestination, so routing is
        // decided by the caller.
        LaunchedConsume(viewModel.action) { action ->
            when (action) {
                is FuxEnterPhoneNumberViewModel.Action.Navigate -> navigateToDestination(action.navRequest)
            }
        }

        // Collection runs only while the lifecycle is at least STARTED, so state is not gathered
        // off-screen.
        val uiState by viewModel.fuxEnterPhoneNumberUIState.collectAsStateWithLifecycle()

        FuxEnterPhoneNumberScreen(
            uiState,
            viewModel,
            viewModel::onDeliveryMethodSelected,
        )
    }
}
