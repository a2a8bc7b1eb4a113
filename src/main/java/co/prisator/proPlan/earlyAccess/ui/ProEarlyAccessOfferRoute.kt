/*
 * Lists the three destinations of the early-access offer flow as singleton route objects for a
 * Navigator.
 */
package co.prisator.proPlan.earlyAccess.ui

import androidx.compose.runtime.Stable
import co.prisator.designsystem.navigation.core.Route

@Stable
sealed interface ProEarlyAccessOfferRoute : Route {
  data object Offer : ProEarlyAccessOfferRoute

  data object NonBusinessGateNotify : ProEarlyAccessOfferRoute

  data object NonBusinessGateNotifyConfirm : ProEarlyAccessOfferRoute
}
