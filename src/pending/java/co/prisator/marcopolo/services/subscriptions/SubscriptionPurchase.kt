/*
 * Pairs a subscription Product with the offer referrer and variant that led to it. Instances come
 * only from create, which checks through PaidProductManager that the product is a subscription.
 * Plan type and term are not stored; they are asked of the same manager on each read.
 */
package co.prisator.marcopolo.services.subscriptions

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.analytics.ComplexSubPlusOfferVariant
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanType

import kotlin.jvm.JvmStatic

/**
 * Because the manager sits in the primary constructor, it takes part in equals and hashCode like
 * the other fields.
 */
data class SubscriptionPurchase private constructor(
    val product: Product,
    val referrer: SubPlusOfferReferrer,
    val variant: ComplexSubPlusOfferVariant? = null,
    private val _paidProductManager: PaidProductManager = MPApplication.paidProductManager
) {

    companion object {

        /**
         * Wraps a plain variant in ComplexSubPlusOfferVariant.Standard. A null variant stays null.
         */
        @JvmStatic
        fun create(
            product: Product,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant? = null,
            paidProductManager: PaidProductManager = MPApplication.paidProductManager
        ): SubscriptionPurchase = create(
            product,
            referrer,
            variant?.let(ComplexSubPlusOfferVariant::Standard),
            paidProductManager
        )

        /**
         * A non-subscription product fails the assertion. If Assert returns, the !! on the null
         * result throws NullPointerException, so no instance is made for it.
         */
        @JvmStatic
        fun create(
            product: Product,
            referrer: SubPlusOfferReferrer,
            variant: ComplexSubPlusOfferVariant?,
            paidProductManager: PaidProductManager = MPApplication.paidProductManager
        ): SubscriptionPurchase {
            val purchase = if (paidProductManager.isSubscription(product)) {
                SubscriptionPurchase(product, referrer, variant, paidProductManager)
            } else {
                PlatformUtils.Assert(false, "Creating SubscriptionPurchase for non-sub type")
                null
            }
            return purchase!!
        }
    }

    val plan: SubscriptionPlanType get() {
        val type = _paidProductManager.planType(product)
        PlatformUtils.Assert(type != null, "null plan for sub!")
        return type!!
    }

    val term: SubscriptionPlanTerm get() {
        val term = _paidProductManager.planTerm(product)
        PlatformUtils.Assert(term != null, "null term for sub!")
        return term!!
    }
}
