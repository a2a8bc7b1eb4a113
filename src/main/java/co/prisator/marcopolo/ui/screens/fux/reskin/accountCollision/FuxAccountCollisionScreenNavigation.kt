/*
 * Registers the account collision destination in a navigation graph and builds its view model from
 * the route's masked email and verification flow. Route arguments are decoded from the back stack
 * entry and passed through a custom factory into the app component. The view model's UI state
 * drives whichever screen variant the feature flag selects, and its one-shot actions go back to
 * the caller's navigation callback.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

/**
 * Navigation builder for [FuxAccountCollisionScreen].
 *
 * Shows [FuxAccountCollisionScreenV2] when the new account collision screen feature is enabled,
 * otherwise the original [FuxAccountCollisionScreen]. Navigation actions emitted by the view model
 * are forwarded to [navigateToDestination].
 */
fun NavGraphBuilder.fuxAccountCollisionScreen(
    navigateToDestination: (FuxNavigationRequest) -> Unit
) {
    composable<FuxNavDestination.FuxAccountCollisionDestination> { backStackEntry ->
        val args = backStackEntry.toRoute<FuxNavDestination.FuxAccountCollisionDestination>()
        // A store owner is needed to scope the view model, so composition fails at once with this
        // message when none is provided.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The owner's default creation extras are passed along to the factory, and owners without
        // a default factory get empty extras instead.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // The factory runs only when the owner's store has no instance yet. Later recompositions
        // reuse that view model, so the route arguments are read once per stored instance.
        val viewModel = viewModel<FuxAccountCollisionViewModel>(
            factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The requested class must be the view model class or one of its supertypes,
                    // and any other request is rejected.
                    if (!modelClass.isAssignableFrom(FuxAccountCollisionViewModel::class.java)) {
                        throw IllegalArgumentException("cannot create $modelClass")
                    }
                    // The cast cannot be checked because T is erased. The assignability test above
                    // ensures the returned object fits the requested type.
                    @Suppress("UNCHECKED_CAST")
                    return MPStatic.appComponent.fuxAccountCollisionViewModel(
                        args.maskedEmail,
                        args.verificationFlow
                    ) as T
                }
            },
            extras = extras
        )

        val uiState = viewModel.uiState.collectValue()

        // Navigation is not performed here. Each Navigate action's request is handed to the
        // callback given to the builder.
        LaunchedConsume(viewModel.action) { action ->
            when (action) {
                is FuxAccountCollisionViewModel.Action.Navigate -> navigateToDestination(action.navRequest)
            }
        }

        // The flag is read during composition, and both variants share the same state fields and
        // most click handlers.
        if (FeatureManager.newAccountCollisionScreenAndroid.get()) {
            FuxAccountCollisionScreenV2(
                isLoading = uiState.isLoading,
                showConfirmDialog = uiState.showConfirmCreateAccountDialog,
                state = uiState.errorDialog,
                onMyAccountClicked = viewModel::onThisIsMyAccountClicked,
                onCreateNewAccountClicked = viewModel::onCreateNewAccountClicked,
                onConfirmCreateNewAccountClicked = viewModel::createNewAccount,
                onCancelCreateNewAccountClicked = viewModel::onNewAccountCancelled,
            )
        } else {
            // The phone number is collected only in this branch, so the new variant never
            // subscribes to it.
            val phoneNumber = viewModel.formattedPhoneNumber.collectValue()
            FuxAccountCollisionScreen(
                formattedPhoneNumber = phoneNumber,
                showConfirmCreateAccountDialog = uiState.showConfirmCreateAccountDialog,
                isLoading = uiState.isLoading,
                dialogState = uiState.errorDialog,
                onMyAccountClicked = viewModel::onThisIsMyAccountClicked,
                onCreateNewAccountClicked = viewModel::onCreateNewAccountClicked,
                onNeedHelpClicked = viewModel::onNeedHelpClicked,
                onConfirmCreateNewAccountClicked = viewModel::createNewAccount,
                onCancelCreateNewAccountClicked = viewModel::onNewAccountCancelled,
            )
        }
    }
}
