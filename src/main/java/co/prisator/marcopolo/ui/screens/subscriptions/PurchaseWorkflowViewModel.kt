/*
 * Holds purchase-workflow state: error strings resolved at construction, the offered price, and an
 * optional old product id that splits family-plan purchases into direct buys and upgrades.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase

class PurchaseWorkflowViewModel(
    resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
) {
    var offeredPrice: SubscriptionOfferedPrices.Price? = null
    /**
     * Null makes a family-plan purchase count as direct; any value makes it an upgrade.
     */
    var oldProductId: String? = null

    val errorTitle = resourceProvider.stringResource(R.string.subscription_purchase_error_title)
    val errorMessage = resourceProvider.stringResource(R.string.subscription_purchase_error_message)

    fun getProductIdForGiftingGuestPasses(): String? = _paidProductManager.productIdForGiftingGuestPasses()

    fun directPurchaseFamilyPlan(purchase: SubscriptionPurchase) =
        purchase.plan == SubscriptionPlanType.FAMILY && oldProductId == null

    /**
     * True for any family plan, whether directPurchaseFamilyPlan or upgradingToFamilyPlan holds.
     */
    fun purchasingFamilyPlan(purchase: SubscriptionPurchase) =
        purchase.plan == SubscriptionPlanType.FAMILY

    fun upgradingToFamilyPlan(purchase: SubscriptionPurchase) =
        purchase.plan == SubscriptionPlanType.FAMILY && oldProductId != null
}
