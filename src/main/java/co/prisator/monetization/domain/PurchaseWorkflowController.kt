package co.prisator.monetization.domain

import android.content.Intent

import co.prisator.monetization.analytics.PromoAnalyticDetails

/**
 * Starts a subscription purchase and handles the activity result it returns.
 */
interface PurchaseWorkflowController {
    /**
     * Handles the result of the flow that purchaseSubscription starts. promoDetails may be left
     * null.
     */
    fun handleOnActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        purchase: SubscriptionPurchase,
        promoDetails: PromoAnalyticDetails? = null
    )

    fun purchaseSubscription(
        purchase: SubscriptionPurchase,
        promoDetails: PromoAnalyticDetails? = null
    )
}
