/*
 * Creates the upsell takeover variants view model through ViewModelProvider, passing through its
 * referrer, variant and flags. The paid product manager defaults to the application-wide instance,
 * and the logger defaults to one named after the view model class, so callers normally give only
 * the offer inputs and a context repository. Each create call builds a fresh view model from the
 * same stored arguments.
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

internal class PlusUpsellTakeoverVariantsViewModelFactory(
    private val _referrer: SubPlusOfferReferrer?,
    private val _variant: SubPlusOfferVariant,
    private val _isCustom2xUpsell: Boolean,
    private val _hasFreeTrialAvailable: Boolean,
    private val _isFirstUserExperience: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager(),
    private val _log: Logger = LoggerFactory.getLogger(PlusUpsellTakeoverVariantsViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always builds PlusUpsellTakeoverVariantsViewModel; the unchecked cast
     * means a caller asking for any other class gets a ClassCastException at the point of use.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlusUpsellTakeoverVariantsViewModel(
            _referrer,
            _variant,
            _isCustom2xUpsell,
            _hasFreeTrialAvailable,
            _isFirstUserExperience,
            _contextRepository, _paidProductManager, _log
        ) as T
    }
}
