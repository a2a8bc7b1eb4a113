/*
 * Sets up the intermediate splash screen for an expired subscription, with the bouncing beach ball
 * animation and the expired-subscription title and description strings taken from the given
 * resource provider.
 */
package co.prisator.marcopolo.ui.screens.expiredSubscription

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashViewModel

class ExpiredSubscriptionViewModel(resourceProvider: ResourceProviderIntf) : IntermediateSplashViewModel(
  R.raw.bouncing_beach_ball,
  124,
  resourceProvider.stringResource(R.string.expired_subscription_activity_title),
  resourceProvider.stringResource(R.string.expired_subscription_activity_description),
  null
)
