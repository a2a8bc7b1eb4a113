/*
 * Creates PlusWholeFamilyUpsellTakeoverViewModel through ViewModelProvider, forwarding the stored
 * referrer, variant, flags and dependencies. Unlike the variants factory, the referrer is required
 * here and there is no custom 2x flag to pass. The paid product manager defaults to the
 * application-wide instance, and the logger defaults to one named after that view model class.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class PlusUpsellTakeoverWholeFamilyViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    private val _hasFreeTrialAvailable: Boolean,
    private val _isFirstUserExperience: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager(),
    private val _log: Logger = LoggerFactory.getLogger(PlusWholeFamilyUpsellTakeoverViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not checked; the result is always cast from
     * PlusWholeFamilyUpsellTakeoverViewModel, so callers must request that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlusWholeFamilyUpsellTakeoverViewModel(
            _referrer,
            _variant,
            _hasFreeTrialAvailable,
            _isFirstUserExperience,
            _contextRepository, _paidProductManager, _log
        ) as T
    }
}
