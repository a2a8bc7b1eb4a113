/*
 * Registers the welcome screen as a navigation destination and connects it to a view model that
 * comes from the app component. One-shot actions from the view model are consumed here. Each
 * action either hands a navigation request to the caller or opens a dev-only signup override
 * dialog, and that dialog reports its outcome back to the view model. UI state is collected with
 * lifecycle awareness and passed to the screen along with the view model's handlers.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.prisator.common.utils.findActivity
import co.prisator.common.utils.log
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.ui.screens.fux.SignupDevOverrideDialogController
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest
import co.prisator.marcopolo.utils.makeTextMultiLine

/**
 * The graph owner supplies both lambdas; checkContactPermissions runs only after a dev test user
 * is created successfully.
 */
fun NavGraphBuilder.fuxWelcomeScreen(
    navigateToDestination: (FuxNavigationRequest) -> Unit,
    checkContactPermissions: () -> Unit
) {
    composable<FuxNavDestination.FuxWelcomeDestination> {
        val viewModel = viewModel<FuxWelcomeScreenViewModel>(
            factory = object : ViewModelProvider.Factory {
                // The factory lets viewModel() keep the component-provided instance in the
                // destination's store, so recomposition reuses it; a request for any other class
                // throws.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val viewModel = when {
                        modelClass.isAssignableFrom(FuxWelcomeScreenViewModel::class.java) ->
                            MPStatic.appComponent.fuxWelcomeViewModel()

                        else -> throw IllegalArgumentException("cannot create $modelClass")
                    }
                    // The unchecked cast holds because the only returning branch builds a
                    // FuxWelcomeScreenViewModel for a matching class.
                    @Suppress("UNCHECKED_CAST")
                    return viewModel as T
                }
            }
        )

        // The hosting activity is needed to show toasts, inflate layouts and start the
        // configuration activity.
        val activity = LocalContext.current.findActivity()

        // Dev-only signup override dialog
        val devDialogController = remember {
            // Because of remember, the same controller instance is reused across recompositions
            // instead of being recreated.
            object : SignupDevOverrideDialogController(activity) {
                override fun onUserAuthenticated(succeeded: Boolean, invited: Boolean) {
                    if (succeeded) {
                        checkContactPermissions.invoke()
                        // The invited flag is forwarded unchanged so the view model can react to
                        // the kind of test user that was created.
                        viewModel.onDevUserCreatedSuccess(invited)
                    } else {
                        log.error("Error creating test user")
                        Toast(activity).makeTextMultiLine(
                            activity.layoutInflater,
                            "Error",
                            "Error creating test user"
                        ).show()
                    }
                }

                override fun onConfigurationScreenSelected(launchIntent: Intent) {
                    activity.startActivity(launchIntent)
                }
            }
        }

        // Navigate requests go straight to the caller, while ShowDebugDialog opens the override
        // picker on the remembered controller.
        co.prisator.designsystem.common.LaunchedConsume(viewModel.action) {
            when (it) {
                is FuxWelcomeScreenViewModel.Action.Navigate -> navigateToDestination(it.navRequest)
                FuxWelcomeScreenViewModel.Action.ShowDebugDialog -> devDialogController.selectOverride()
            }
        }

        // Collection pauses while the lifecycle is below STARTED, so state updates are not
        // consumed in the background.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        // The view model also acts as the screen's notification-permission analytics tracker.
        FuxWelcomeScreen(
            dialog = uiState.value.devCreatedUserDialog,
            fuxNotificationPermissionsEffectAnalyticTracker = viewModel,
            onAppear = viewModel::onAppear,
            onGetStartedClicked = viewModel::onGetStartedClicked,
            onGetStartedLongClicked = viewModel::onGetStartLongClicked,
            onDevCreatedUserDialogConfirmed = viewModel::onDevCreatedUserDialogConfirmed,
            onCarouselPageChanged = viewModel::onCarouselPageChanged
        )
    }
}
