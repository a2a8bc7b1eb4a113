/*
 * Supplies a PlusOfferVariantsViewModel to ViewModelProvider, built from the offer's referrer,
 * plan type, variant, free-trial flag and a context repository. The product manager defaults to
 * the application's instance, and the logger defaults to one named for the view model class.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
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
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(PlusOfferVariantsViewModel::class.java)

) : ViewModelProvider.NewInstanceFactory()
{
    /**
     * Each call builds a new PlusOfferVariantsViewModel from the constructor values regardless of
     * modelClass. ViewModelProvider keeps the result per owner and key, so this runs on first
     * request.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T
    {
            @Suppress("UNCHECKED_CAST")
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
