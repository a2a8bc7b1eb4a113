/*
 * Creates PlusFeaturesListTakeoverViewModel for the ViewModel provider, holding the offer data
 * until the provider asks for an instance. Only the referrer, variant and resource provider are
 * required; prices default to a new SubscriptionOfferedPrices, and the product manager and both
 * trackers default to the ones held by the MPApplication instance.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices

/**
 * Default arguments are evaluated when the factory is constructed, so MPApplication.getInstance()
 * must already be usable then whenever a default is taken.
 */
@StabilityInferred(parameters = 0)
class PlusFeaturesListTakeoverViewModelFactory (
    private val _referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    private val _resourceProvider: ResourceProviderIntf,
    private val _offeredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _takeoverTracker: TakeoverDidAppearTracker = MPApplication.getInstance().appComponent.takeoverTracker,
    private val _appSessionAttentionSeekerTracker: AppSessionAttentionSeekerTracker = MPApplication.getInstance().appComponent.appSessionAttentionSeekerTracker,
    ) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: this always builds the takeover view model and casts it to
        // T. Arguments follow the view model's order, where prices come before the resource
        // provider, unlike in this factory's constructor.
        return PlusFeaturesListTakeoverViewModel(
            _referrer,
            _variant,
            _offeredPrices,
            _resourceProvider,
            _paidProductManager,
            _takeoverTracker,
            _appSessionAttentionSeekerTracker
        ) as T
    }
}
