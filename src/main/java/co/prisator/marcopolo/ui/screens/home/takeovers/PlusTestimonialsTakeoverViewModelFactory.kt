/*
 * Builds the testimonials takeover view model with its offer context, which a plain no-argument
 * factory cannot supply. The offer referrer, variant, free-trial flag and context repository are
 * passed in by the caller. The purchase manager and logger have defaults, so callers usually
 * supply only the first four.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlusTestimonialsTakeoverViewModelFactory(
    private val _referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    private val _hasFreeTrialAvailable: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(PlusTestimonialsTakeoverViewModel::class.java)
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast to T is unchecked because create returns the same view model type whatever
     * modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read; the constructor arguments are passed on in the order they were
        // declared.
        return PlusTestimonialsTakeoverViewModel(
            _referrer, _variant, _hasFreeTrialAvailable, _contextRepository, _paidProductManager, _log
        ) as T
    }
}
