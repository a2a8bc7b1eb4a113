/*
 * Creates PlusWholeFamilyUpsellTakeoverViewModel, forwarding the referrer, variant, free-trial
 * flag, resource provider, product manager and logger in that order. Unlike the variants factory,
 * it needs an explicit product manager, and by default it creates a logger named for the view
 * model's class.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlusUpsellTakeoverWholeFamilyViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    private val _hasFreeTrialAvailable: Boolean,
    private val _resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(PlusWholeFamilyUpsellTakeoverViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The requested modelClass is not checked, so the unchecked cast to T fails only where the
     * caller uses the result, if T is a different type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PlusWholeFamilyUpsellTakeoverViewModel(
            _referrer,
            _variant,
            _hasFreeTrialAvailable,
            _resourceProvider,
            _paidProductManager,
            _log
        ) as T
    }
}
