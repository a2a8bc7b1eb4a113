/*
 * Creates the discount takeover view model from the offer, referrer and resource provider given at
 * construction. Every call to create builds a new view model from those three values.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.discount

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOffer

@StabilityInferred(parameters = 0)
class WinbackOfferDiscountTakeoverViewModelFactory(
    private val offer: WinbackOffer,
    private val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private val resourceProvider: ResourceProviderIntf
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored and the result is cast unchecked to T. Asking for another ViewModel
     * type fails only where the returned object is used as that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = WinbackOfferDiscountTakeoverViewModel(offer, referrer, resourceProvider) as T
}
