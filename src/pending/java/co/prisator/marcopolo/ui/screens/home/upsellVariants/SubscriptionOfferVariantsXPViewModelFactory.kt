/*
 * Supplies a ViewModelProvider factory that carries the offer parameters into the view model it
 * builds, because that view model needs constructor arguments a default factory cannot pass. The
 * product manager and logger have defaults: the application-wide product manager, and a logger
 * named after PlusOfferVariantsViewModel. Callers therefore usually pass only the first five
 * arguments.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SubscriptionOfferVariantsXPViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _planType: SubscriptionPlanType,
    private val _variant: SubPlusOfferVariant,
    private val _hasFreeTrialAvailable: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager(),
    private val _log: Logger = LoggerFactory.getLogger(PlusOfferVariantsViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always constructs PlusOfferVariantsViewModel from the stored
     * arguments. The unchecked cast to T is taken on trust from the caller's requested type.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return PlusOfferVariantsViewModel(
            _referrer,
            _planType,
            _variant,
            _hasFreeTrialAvailable,
            _contextRepository,
            _paidProductManager,
            _log
        ) as T
    }
}
