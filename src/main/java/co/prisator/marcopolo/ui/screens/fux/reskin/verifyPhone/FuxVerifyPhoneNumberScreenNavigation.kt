/*
 * Adds the verify-phone destination to a navigation graph. It decodes the typed route and builds
 * the view model through a factory. The factory fetches the view model from the app component
 * using the route's country code, phone number, code length and delivery method. One-off actions
 * from the view model become navigation requests or toasts. The screen renders from
 * lifecycle-aware collected state, with the view model acting as its event handler.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone

import android.widget.Toast

import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import co.prisator.datalayer.whatsappVerification.data.models.DeliveryMethod
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

fun NavGraphBuilder.fuxVerifyPhoneNumberScreen(
    navigateToDestination: (FuxNavigationRequest) -> Unit
) {
    composable<FuxNavDestination.FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination> { navBackStackEntry ->
        val destination: FuxNavDestination.FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination =
            navBackStackEntry.toRoute()
        // valueOf throws IllegalArgumentException unless sendTypeName exactly matches a
        // DeliveryMethod constant name.
        val deliveryMethod = DeliveryMethod.valueOf(destination.sendTypeName)
        // The owner here defaults to the back stack entry, so the factory runs only the first time
        // for that entry and the route values are captured once.
        val viewModel = viewModel<FuxVerifyPhoneNumberViewModel>(
            factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return when {
                        modelClass.isAssignableFrom(FuxVerifyPhoneNumberViewModel::class.java) -> {
                            MPStatic.appComponent.fuxVerifyPhoneNumberViewModel(
                                destination.countryCode,
                                destination.phoneNumber,
                                destination.codeLength,
                                deliveryMethod,
                            )
                        }
                        else -> {
                            // Requests for any other view model class fail here.
                            throw IllegalArgumentException("cannot create $modelClass")
                        }
                    } as T
                }
            }
        )
        val context = LocalContext.current
        // Navigate hands the request to the graph's caller, and ShowToast shows a short toast
        // using the context read above.
        co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
            when (action) {
                is FuxVerifyPhoneNumberViewModel.Action.Navigate -> navigateToDestination(action.navRequest)
                is FuxVerifyPhoneNumberViewModel.Action.ShowToast ->
                    Toast.makeText(context, action.message, Toast.LENGTH_SHORT).show()
            }
        }

        // Collection pauses while the lifecycle is below STARTED, and each new state triggers
        // recomposition.
        val uiState by viewModel.fuxVerifyPhoneNumberUIState.collectAsStateWithLifecycle()
        FuxVerifyPhoneNumberScreen(
            uiState = uiState,
            eventHandler = viewModel
        )
    }
}
