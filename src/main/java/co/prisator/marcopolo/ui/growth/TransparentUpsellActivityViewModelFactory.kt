/*
 * Creates TransparentUpsellActivityViewModel from arguments captured at construction. This lets a
 * ViewModelProvider supply screen-specific inputs that a no-argument constructor could not take.
 */
package co.prisator.marcopolo.ui.growth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.Product

class TransparentUpsellActivityViewModelFactory(
    private val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private val variant: ComplexSubPlusOfferVariant?,
    private val product: Product,
    private val promoAnalyticDetails: PromoAnalyticDetails?,
    private val paidProductManager: PaidProductManager
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is never checked. Each call builds this view model and casts it
        // to T without a check.
        return TransparentUpsellActivityViewModel(
            referrer,
            variant,
            product,
            promoAnalyticDetails,
            paidProductManager
        ) as T
    }
}
