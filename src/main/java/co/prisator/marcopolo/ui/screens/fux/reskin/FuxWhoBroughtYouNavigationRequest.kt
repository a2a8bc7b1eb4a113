/*
 * Defines the navigation requests this step raises to its host; OnSkip is the only one.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin

import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

sealed interface FuxWhoBroughtYouNavigationRequest : FuxNavigationRequest {
    data object OnSkip : FuxWhoBroughtYouNavigationRequest
}
