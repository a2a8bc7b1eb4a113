/*
 * Host-side callbacks for showing cancel help, terms, plan options for a plan type, and starting a
 * purchase.
 */
package co.prisator.monetization_ui.core

import co.prisator.monetization.domain.SubscriptionPlanType

interface UpsellPresentationDelegate {
    fun presentHowToCancel()
    fun presentTermsAndConditions()
    fun presentPlanOptions(plan: SubscriptionPlanType, viewModel: UpsellViewModel)
    fun startPurchaseFlow(purchaseData: UpsellViewModel.PurchaseFlowData)
}
