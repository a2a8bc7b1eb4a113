/*
 * Extension functions on Play Billing ProductDetails that look up prices and offer tokens. price
 * and offerAvailable both use the private pricing-phase lookup, which matches a
 * SubscriptionOffer's productId against each entry's offerId. Offer tokens are looked up
 * separately, by base plan id or by offer. INAPP products take a short path: no offer is
 * available, and price comes from the one-time purchase details.
 */
package co.prisator.marcopolo.utils

import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.monetization.domain.BasePlan
import co.prisator.monetization.domain.SubscriptionOffer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

fun ProductDetails.offerAvailable(offer: SubscriptionOffer): Boolean {
    // One-time products have no subscription offers, so this returns false before the lookup,
    // which asserts the product is SUBS.
    if (productType == BillingClient.ProductType.INAPP) return false
    return pricingPhaseForSubscriptionBasePlanOrOffer(offer) != null
}

fun ProductDetails.price(offer: SubscriptionOffer? = null): String {
    if (productType == BillingClient.ProductType.INAPP) {
        PlatformUtils.Assert(
            oneTimePurchaseOfferDetails != null,
            "OTP details missing from INAPP product with id $productId"
        )
        oneTimePurchaseOfferDetails?.let { return it.formattedPrice }
    }

    return pricingPhaseForSubscriptionBasePlanOrOffer(offer)?.formattedPrice ?: ""
}

private fun ProductDetails.pricingPhaseForSubscriptionBasePlanOrOffer(offer: SubscriptionOffer? = null): ProductDetails.PricingPhase? {
    PlatformUtils.Assert(
        productType == BillingClient.ProductType.SUBS,
        "Requesting pricing phase for INAPP product with id $productId"
    )
    PlatformUtils.Assert(subscriptionOfferDetails != null, "Subscription details missing from SUBS product with id $productId")
    // With a null offer, offer?.productId is null, so this matches the first entry whose offerId
    // is null, which is a base plan entry.
    val subscriptionOfferDetails = subscriptionOfferDetails?.firstOrNull {
        it.offerId == offer?.productId
    }

    if (offer == null && subscriptionOfferDetails == null) {
        log.error("No base plan for product with id $productId}")
    }
    subscriptionOfferDetails?.let {
        // Uses only the first pricing phase of the matched entry; an empty phase list makes
        // first() throw.
        return subscriptionOfferDetails.pricingPhases?.pricingPhaseList?.first()
    } ?: run { return null }
}

fun ProductDetails.offerTokenForSubscriptionBasePlan(basePlan: BasePlan): String {
    val subscriptionOfferDetails = subscriptionOfferDetails?.firstOrNull {
        // Requiring a null offerId keeps an offer built on the same base plan from being picked
        // instead.
        it.offerId == null && it.basePlanId == basePlan.id
    }

    PlatformUtils.Assert(subscriptionOfferDetails != null, "No base plan found with id ${basePlan.id}")
    // The !! throws if no entry matched.
    return subscriptionOfferDetails!!.offerToken
}

fun ProductDetails.offerTokenForOffer(offer: SubscriptionOffer): String? {
    val subscriptionOfferDetails = subscriptionOfferDetails?.firstOrNull {
        it.offerId == offer.productId
    }

    if (subscriptionOfferDetails == null) {
        log.info("No offer available with id $offer.offerId")
    }
    // Returns null when no entry matches.
    return subscriptionOfferDetails?.offerToken
}
