/*
 * Builds the purchase offered when the user chooses to renew from the expired-subscription
 * takeover. It reuses the product whose subscription lapsed most recently, falling back to a fixed
 * plan, and tags the purchase with fixed analytics referrer and variant values.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.domain

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase

@StabilityInferred(parameters = 0)
class SubscriptionExpiredTakeoverUseCases(
    private val paidProductManager: PaidProductManager,
) {

    fun getSubscriptionPurchase(): SubscriptionPurchase {
        // With no lapsed product on record, PLUS_FAMILY_YEARLY is offered instead, so the result
        // is never null.
        val mostRecentExpiredProduct = paidProductManager.mostRecentExpiredProduct ?: Product.PLUS_FAMILY_YEARLY
        return SubscriptionPurchase.create(
            product = mostRecentExpiredProduct,
            referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER_MENTIONS_STORAGE,
            variant = AnalyticSchema.Properties.SubPlusOfferVariant.UNLIMITED_STORAGE,
            paidProductManager = paidProductManager
        )
    }
}
