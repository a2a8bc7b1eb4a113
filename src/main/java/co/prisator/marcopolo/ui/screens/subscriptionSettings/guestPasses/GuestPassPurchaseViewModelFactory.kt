/*
 * Builds GuestPassPurchaseViewModel for ViewModelProvider from the caller's resource provider and
 * season. The paid product manager defaults to the application's instance, and the offered prices
 * object defaults to one built from that same manager, since a later default parameter can read an
 * earlier one.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices

class GuestPassPurchaseViewModelFactory(
  private val _repository: ResourceProviderIntf,
  private val _season: GuestPassPurchaseViewModel.Season,
  private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
  private val _offeredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(_paidProductManager)
) : ViewModelProvider.NewInstanceFactory() {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return GuestPassPurchaseViewModel(_repository, _paidProductManager, _offeredPrices, _season) as T
  }
}
