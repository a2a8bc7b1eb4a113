package co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer

import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

/**
 * Navigation requests sent from the contacts primer step.
 */
sealed interface FuxContactsPrimerNavRequest : FuxNavigationRequest {
    /** Sent once the contacts permission outcome has been handled. */
    data object OnPermissionHandled : FuxContactsPrimerNavRequest
}
