/*
 * Platform side of the upsell flow: UpsellFragment calls createPurchaseWorkflowController once,
 * lazily, per fragment instance, and calls each present method in response to a matching
 * view-model action. Every method takes the calling fragment, and the plan methods also take the
 * view model that raised the action.
 */
package co.prisator.monetization_ui.core

import androidx.fragment.app.Fragment
import co.prisator.monetization.domain.PurchaseWorkflowController
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

/**
 * Abstraction over the platform-dependent side effects that various subclasses of
 * [UpsellFragment] need to perform.
 */
interface UpsellPresentationDelegateIntf {

    fun createPurchaseWorkflowController(fragment: Fragment): PurchaseWorkflowController

    fun presentTermsAndConditions(fragment: Fragment)
    fun presentHowToCancel(fragment: Fragment)

    fun presentPlanOptions(
        fragment: Fragment,
        plan: SubscriptionPlanType,
        viewModel: UpsellViewModel
    )

    fun presentPickPlanOptions(
        fragment: Fragment,
        plan: SubscriptionPlanType,
        offer: PickPlanViewModel.Offer,
        viewModel: UpsellViewModel
    )
}
