/*
 * Declares the navigation requests the upsell step can emit; its one case reports that the upsell
 * has finished.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.upsell

import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavigationRequest

sealed interface FuxUpsellNavRequest : FuxNavigationRequest {

    data object OnFinishUpsell : FuxUpsellNavRequest
}
