/*
 * Adds the enter-profile screen to the onboarding navigation graph. Its view model comes from the
 * app component through a factory that serves only that class. The screen reports user events to
 * the view model, and the view model's Navigate actions go back out through the caller's callback.
 * UI state is collected only while the lifecycle is active, and the contacts-permission status is
 * read on each Next click.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile

import android.Manifest
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.compose.ui.platform.LocalContext
import co.prisator.common.utils.findActivity
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.PermissionsUtils

/**
 * navigateToDestination receives the request from each Navigate action; this function never
 * navigates by itself.
 */
fun NavGraphBuilder.fuxEnterProfileScreen(navigateToDestination: (FuxNavigationRequest) -> Unit) {
    composable<FuxNavDestination.FuxEnterProfileDestination> {
        // The factory runs only when this back stack entry has no stored view model, so
        // recompositions reuse one instance.
        val viewModel: FuxEnterProfileViewModel = viewModel(
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(FuxEnterProfileViewModel::class.java)) {
                        return MPStatic.appComponent.fuxEnterProfileViewModel as T
                    }
                    // Any other requested class fails fast rather than getting the wrong view
                    // model cast to it.
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            },
        )
        LaunchedConsume(viewModel.action) { action ->
            when (action) {
                is FuxEnterProfileViewModel.Action.Navigate -> navigateToDestination(action.navRequest)
            }
        }
        // The activity is captured here and is needed by the Next handler's permission check.
        val activity = LocalContext.current.findActivity()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Next passes READ_CONTACTS status as a string read at click time, so it reflects any
        // grant made while the screen was open.
        FuxEnterProfileScreen(
            uiState = uiState,
            onBackPressed = viewModel::onBackPressed,
            onFirstNameChanged = viewModel::onFirstNameChanged,
            onLastNameChanged = viewModel::onLastNameChanged,
            onEmailChanged = viewModel::onEmailChanged,
            onProfilePhotoClicked = viewModel::onProfilePhotoClicked,
            onNextClicked = {
                viewModel.onNextClicked(
                    PermissionsUtils.getPermissionStatusString(
                        activity,
                        Manifest.permission.READ_CONTACTS,
                    ),
                )
            },
            onTermsOfServiceClicked = viewModel::onTermsOfServiceClicked,
            onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
            onPhotoSelected = viewModel::onPhotoSelected,
            onPhotoPickerPromptDismiss = viewModel::onPhotoPickerPromptDismiss,
        )
    }
}
