/*
 * Registers the contacts primer screen as a typed navigation destination and sends the caller's
 * navigator a permission-handled request when the screen acts.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer

import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import co.prisator.marcopolo.ui.screens.fux.contactsPrimer.FuxContactsPrimerViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

fun NavGraphBuilder.fuxContactsPrimerScreen(
    navigateToDestination: (FuxNavigationRequest) -> Unit
) {
    composable<FuxNavDestination.FuxContactsPrimerDestination> {
        // Scoped to this back stack entry, so the factory runs only if no instance exists there
        // yet.
        val viewModel = viewModel<FuxContactsPrimerViewModel>(factory = ContactsPrimerViewModelFactory())
        // Keyed on the callback, so recompositions reuse one lambda until navigateToDestination
        // changes.
        val viewActionHandler: () -> Unit = remember(navigateToDestination) {
            {
                navigateToDestination(FuxContactsPrimerNavRequest.OnPermissionHandled)
            }
        }
        FuxContactsPrimerScreenReskin(viewModel, viewActionHandler)
    }
}
