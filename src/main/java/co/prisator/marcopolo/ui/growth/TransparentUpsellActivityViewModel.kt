/*
 * Holds the inputs for a transparent upsell screen and builds its subscription purchase on first
 * use. The offered prices and the purchase are each created lazily, at most once per view model,
 * so every later read returns the same instance.
 */
package co.prisator.marcopolo.ui.growth

import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase

class TransparentUpsellActivityViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: ComplexSubPlusOfferVariant?,
    product: Product,
    val promoAnalyticDetails: PromoAnalyticDetails?,
    private val paidProductManager: PaidProductManager
) :
    ViewModel() {

    val offeredPrices: SubscriptionOfferedPrices by lazy { SubscriptionOfferedPrices() }
    val purchase: SubscriptionPurchase by lazy {
        // Only a Standard variant passes its inner variant on. A null variant or any other subtype
        // gives null.
        SubscriptionPurchase.create(
            product = product,
            referrer = referrer,
            variant = (variant as? ComplexSubPlusOfferVariant.Standard)?.variant,
            paidProductManager = paidProductManager
        )
    }
}
