/*
 * Describes a one-time product purchase with an analytics referrer and no offer or variant, as a
 * PurchaseIntf. The constructor is private, so instances come only from create, which checks that
 * the product's purchase type is ONETIME. The referrer seen by the PurchaseIntf is derived from
 * the one-time referrer when the object is built.
 */
package co.prisator.marcopolo.services.subscriptions

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.PurchaseType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.analytics.OneTimePurchaseReferrer
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchaseIntf
import co.prisator.monetization.domain.SubscriptionOffer

/**
 * Used mainly for Guest Pass Redemption
 *
 * Creation should be limited to those purchases bound to a different flow than Subscription Plus.
 *
 * - [oneTimeReferrer] strongly type analytics according to the triggering onetime flow
 */
@StabilityInferred(parameters = 0)
data class OneTimePurchase private constructor(
    override val product: Product,
    override val offer: SubscriptionOffer? = null,
    val oneTimeReferrer: OneTimePurchaseReferrer
) : PurchaseIntf {
    /**
     * Each one-time referrer maps to the analytics offer referrer of the same name, GUEST_PASS or
     * GUEST_PASS_MORE.
     */
    override val referrer = when (oneTimeReferrer) {
        OneTimePurchaseReferrer.GUEST_PASS -> AnalyticSchema.Properties.SubPlusOfferReferrer.GUEST_PASS

        OneTimePurchaseReferrer.GUEST_PASS_MORE -> AnalyticSchema.Properties.SubPlusOfferReferrer.GUEST_PASS_MORE
    }

    /**
     * One-time purchases carry no offer variant.
     */
    override val variant: ComplexSubPlusOfferVariant? = null

    companion object {
        /**
         * A ONETIME product yields a purchase with no offer. Any other type reports an assertion
         * failure, and then the !! on the null result throws a NullPointerException.
         */
        fun create(
            product: Product,
            referrer: OneTimePurchaseReferrer,
            paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
        ): OneTimePurchase =
            (if (product.purchaseType == PurchaseType.ONETIME) {
                OneTimePurchase(
                    product = product,
                    oneTimeReferrer = referrer
                )
            } else {
                PlatformUtils.AssertionFailure("Creating OneTimePurchase for non-onetime type")
                null
            })!!
    }
}
