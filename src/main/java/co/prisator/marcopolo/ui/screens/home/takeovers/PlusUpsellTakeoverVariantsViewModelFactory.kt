/*
 * Creates PlusUpsellTakeoverVariantsViewModel from the stored referrer, variant, resource provider
 * and product manager. The product manager defaults to the one held by the application singleton.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class PlusUpsellTakeoverVariantsViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    private val _resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, so the variants view model is always returned. Because the cast is
     * unchecked, a request for any other class fails only when the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PlusUpsellTakeoverVariantsViewModel(
            _referrer,
            _variant,
            _resourceProvider,
            _paidProductManager
        ) as T
    }
}
