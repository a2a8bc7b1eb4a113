/*
 * Extension members that read currency, billing period, prices and offer tokens from Play Billing
 * ProductDetails. One-time (INAPP) products read oneTimePurchaseOfferDetails, while subscription
 * reads go through a private helper that picks the base plan or a given offer and returns its
 * first pricing phase. The paidPrice variants instead take an offer's last phase. Missing data
 * gives an empty string, 0 or null, except for the base plan token lookup.
 */
package co.prisator.monetization.extensions

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.monetization.domain.BasePlan
import co.prisator.monetization.domain.SubscriptionOffer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

val ProductDetails.priceCurrencyCode: String
    get() = when (productType) {
        // Subscriptions report the currency of the base plan's first phase; any other type falls
        // back to the one-time offer.
        BillingClient.ProductType.SUBS -> pricingPhaseForSubscriptionBasePlanOrOffer()?.priceCurrencyCode
        else -> oneTimePurchaseOfferDetails?.priceCurrencyCode
    }.orEmpty()

val ProductDetails.billingPeriod: String
    get() = when (productType) {
        // Any type other than INAPP goes to the helper, which asserts the product is SUBS.
        BillingClient.ProductType.INAPP -> ""
        else -> pricingPhaseForSubscriptionBasePlanOrOffer()?.billingPeriod.orEmpty()
    }

fun ProductDetails.offerAvailable(offer: SubscriptionOffer): Boolean = when (productType) {
    BillingClient.ProductType.INAPP -> false
    else -> pricingPhaseForSubscriptionBasePlanOrOffer(offer) != null
}

fun ProductDetails.offerTokenForOffer(offer: SubscriptionOffer): String? =
    subscriptionOfferDetails?.firstOrNull { it.offerId == offer.productId }.also {
        if (it == null) object : LogProducer {}.log.error("No offer available with id ${offer.productId}")
    }?.offerToken

private fun ProductDetails.pricingPhaseForSubscriptionBasePlanOrOffer(offer: SubscriptionOffer? = null): ProductDetails.PricingPhase? {
    PlatformUtils.Assert(productType == BillingClient.ProductType.SUBS, "Requesting pricing phase for INAPP product with id $productId")
    PlatformUtils.Assert(subscriptionOfferDetails != null, "Subscription details missing from SUBS product with id $productId")

    // Without an offer, the base plan (the entry with no offer id) is selected
    val subscriptionOfferDetails = subscriptionOfferDetails?.firstOrNull { it.offerId == offer?.productId }
    if (offer == null && subscriptionOfferDetails == null) {
        object : LogProducer {}.log.error("No base plan for product with id $productId")
    }
    // Takes the first phase, so for an offer with a free trial followed by a monthly price this
    // returns the trial phase.
    return subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.first()
}

fun ProductDetails.price(offer: SubscriptionOffer? = null): String {
    if (productType == BillingClient.ProductType.INAPP) {
        PlatformUtils.Assert(oneTimePurchaseOfferDetails != null, "OTP details missing from INAPP product with id $productId")
        // The return exits price() itself; if the one-time details are null, control falls through
        // to the subscription helper.
        oneTimePurchaseOfferDetails?.let { return it.formattedPrice }
    }
    return pricingPhaseForSubscriptionBasePlanOrOffer(offer)?.formattedPrice.orEmpty()
}

fun ProductDetails.priceAmountMicros(offer: SubscriptionOffer? = null): Long {
    if (productType == BillingClient.ProductType.INAPP) {
        PlatformUtils.Assert(oneTimePurchaseOfferDetails != null, "OTP details missing from INAPP product with id $productId")
        oneTimePurchaseOfferDetails?.let { return it.priceAmountMicros }
    }
    // With no matching plan or offer the amount is 0.
    return pricingPhaseForSubscriptionBasePlanOrOffer(offer)?.priceAmountMicros ?: 0L
}

fun ProductDetails.paidPrice(offer: SubscriptionOffer): String {
    val offerDetails = subscriptionOfferDetails?.firstOrNull { it.offerId == offer.productId }
    val subscriptionPricingPhases = offerDetails?.pricingPhases
    // The last phase is the recurring one, so for phases [free trial, 4.99 monthly] this yields
    // the 4.99 phase. Unlike price(), there is no INAPP branch here.
    val paidSubscriptionPricingPhase = subscriptionPricingPhases?.pricingPhaseList?.lastOrNull()
    return paidSubscriptionPricingPhase?.formattedPrice.orEmpty()
}

fun ProductDetails.paidPriceAmountMicros(offer: SubscriptionOffer): Long {
    val offerDetails = subscriptionOfferDetails?.firstOrNull { it.offerId == offer.productId }
    val subscriptionPricingPhases = offerDetails?.pricingPhases
    val paidSubscriptionPricingPhase = subscriptionPricingPhases?.pricingPhaseList?.lastOrNull()
    return paidSubscriptionPricingPhase?.priceAmountMicros ?: 0L
}

fun ProductDetails.offerTokenForSubscriptionBasePlan(basePlan: BasePlan): String =
    subscriptionOfferDetails
        ?.firstOrNull { it.offerId == null && it.basePlanId == basePlan.id }
        .run {
            PlatformUtils.Assert(this != null, "No base plan found with id ${basePlan.id}")
            // If no base plan matches the id, the !! throws NullPointerException.
            this!!.offerToken
        }
