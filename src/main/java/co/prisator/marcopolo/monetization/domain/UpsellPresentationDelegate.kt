/*
 * Supplies the app's screens and links for the shared upsell flow. Each method takes the calling
 * fragment. The purchase controller wraps it and gets offered prices from the application
 * component. The terms and cancellation pages open as view intents on environment URLs. The plan
 * screens start as activities that carry the view model's referrer.
 */
package co.prisator.marcopolo.monetization.domain

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.PurchaseWorkflowController
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.core.UpsellPresentationDelegateIntf
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

class UpsellPresentationDelegate : UpsellPresentationDelegateIntf {
    override fun createPurchaseWorkflowController(fragment: Fragment): PurchaseWorkflowController =
        co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController(
            fragment.wrap(),
            MPApplication.getInstance().appComponent.subscriptionOfferedPrices
        )

    override fun presentTermsAndConditions(fragment: Fragment) {
        // Throws if the application environment is not set, before any intent is built.
        val environment = MPApplication.getInstance().environment!!
        val uri = Uri.parse(environment.termsOfServiceUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // requireContext throws if the fragment is not attached.
        fragment.requireContext().startActivity(intent)
    }

    override fun presentHowToCancel(fragment: Fragment) {
        val environment = MPApplication.getInstance().environment!!
        val uri = Uri.parse(environment.howToCancelSubscriptionUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        fragment.requireContext().startActivity(intent)
    }

    override fun presentPlanOptions(
        fragment: Fragment,
        plan: SubscriptionPlanType,
        viewModel: UpsellViewModel
    ) {
        val context = fragment.requireContext()
        // Started for a result, so the fragment gets the outcome back in onActivityResult under
        // request code 46.
        fragment.startActivityForResult(
            SubscriptionPlanOptionsActivity.buildStartIntent(context, viewModel.referrer),
            46
        )
    }

    override fun presentPickPlanOptions(
        fragment: Fragment,
        plan: SubscriptionPlanType,
        offer: PickPlanViewModel.Offer,
        viewModel: UpsellViewModel
    ) {
        val context = fragment.requireContext()
        val intent = PickPlanActivity.buildStartIntent(context, offer, viewModel.referrer)
        // Unlike plan options, the pick-plan screen returns no result to the fragment.
        fragment.startActivity(intent)
    }
}
