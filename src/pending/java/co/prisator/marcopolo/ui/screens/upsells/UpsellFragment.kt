/*
 * Serves as the base for upsell screens: it logs the offer-show and offer-dismiss analytics events
 * at most once each, hands purchases to a PurchaseWorkflowController and opens plan options or web
 * pages. Subclasses supply the view model and UI mode. The view model's show event triggers the
 * one-time show log. Activity results are routed to onSubscriptionPurchased and close.
 * dismissalMethod is shared state: back press, purchase or close set it, and logDismissed reports
 * it. onCreate must run before any purchase or result handling, because the controller is created
 * there.
 */
package co.prisator.marcopolo.ui.screens.upsells

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.ui.growth.UpsellPricingViewDelegate
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceDisplayable
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlowProvider
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.SubscriptionPlanType

@StabilityInferred(parameters = 0)
abstract class UpsellFragment :
    Fragment,
    FirstUserExperienceDisplayable,
    UpsellPricingViewDelegate {

    abstract val viewModel: UpsellViewModel
    abstract override val uiMode: UiMode
    /**
     * Stays UNKNOWN until onBackPressed, onSubscriptionPurchased or close sets it, so it must be
     * assigned before logDismissed reads it.
     */
    var dismissalMethod = DismissalMethod.UNKNOWN
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    /**
     * These once-only guards belong to this fragment instance and are not written to saved state
     * here.
     */
    private var _dismissEventLogged = false
    private var _showEventLogged = false

    constructor() : super()
    constructor(@LayoutRes layout: Int) : super(layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using the lateinit controller before this point throws
        // UninitializedPropertyAccessException.
        _purchaseWorkflowController = PurchaseWorkflowController(wrap(), MPApplication.getInstance().appComponent.subscriptionOfferedPrices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. A
        // posted null throws at the !!, and repeat emissions are ignored by trackOfferShow's flag.
        viewModel.logDidShowEvent.observe(viewLifecycleOwner) { trackOfferShow(it!!) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The controller sees every result first, whatever its code, with the purchase and promo
        // details current at that moment.
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, viewModel.purchase, viewModel.promoAnalyticDetails.value)
        // Request 46 is the code presentPlanOptions uses, and there only RESULT_OK counts. Request
        // 55 counts as a purchase and closes whatever the result code. Request 54 with RESULT_OK
        // logs the purchase but leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 46) {
            onSubscriptionPurchased()
            close()
        } else if (requestCode == 55) {
            onSubscriptionPurchased()
            close()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 54) {
            onSubscriptionPurchased()
        }
    }

    private fun trackOfferShow(attributes: SubPlusOfferShowAttributes) {
        if (_showEventLogged) {
            return
        }

        // A Standard BASELINE_FAMILY variant always takes the general event, even on a family
        // plan. For example, plan FAMILY with canLogFamilyShowEvent true and that variant logs
        // subPlusOfferShow, not the family event.
        if (attributes.complexOfferVariant is ComplexSubPlusOfferVariant.Standard && (attributes.complexOfferVariant as ComplexSubPlusOfferVariant.Standard).variant == AnalyticSchema.Properties.SubPlusOfferVariant.BASELINE_FAMILY) {
            PlusSubscriptionAnalytics.instance.subPlusOfferShow(attributes.promoDetails, attributes.referrer, attributes.freeTrialVariantShown, attributes.purchaseButtonText, attributes.complexOfferVariant)
        } else if (attributes.plan == SubscriptionPlanType.FAMILY && attributes.canLogFamilyShowEvent) {
            PlusSubscriptionAnalytics.instance.subPlusFamilyOfferShow(attributes.promoDetails, attributes.referrer, attributes.freeTrialVariantShown)
        } else {
            PlusSubscriptionAnalytics.instance.subPlusOfferShow(attributes.promoDetails, attributes.referrer, attributes.freeTrialVariantShown, attributes.purchaseButtonText, attributes.complexOfferVariant)
        }
        // Setting the flag after logging means only the first emission reaches analytics.
        _showEventLogged = true
    }

    fun startPurchaseFlow() {
        _purchaseWorkflowController.purchase(viewModel.purchase, viewModel.promoAnalyticDetails.value)
    }

    fun presentPlanOptions() {
        presentPlanOptions(viewModel.planValue)
    }

    override fun presentPlanOptions(planType: SubscriptionPlanType) {
        val context = requireContext()
        // The chosen plan comes back through onActivityResult under request 46.
        startActivityForResult(SubscriptionPlanOptionsActivity.buildStartIntent(context, viewModel.referrer), 46)
    }

    fun presentLearnMore() {
        PlusSubscriptionAnalytics.instance.subPlusOfferLearnMore(viewModel.referrer)
        val environment = MPApplication.getInstance().environment
        // The !! throws if the application environment is null, and the same holds in the two URL
        // methods below.
        val uri: Uri = Uri.parse(environment!!.plusLearnMoreShowPlansURL)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun logDismissed() {
        if (_dismissEventLogged) {
            return
        }
        // The flag is set first, so a purchase followed by close logs one dismiss event, not two.
        _dismissEventLogged = true
        // A null offerVariant sends a null complex variant.
        PlusSubscriptionAnalytics.instance.subPlusOfferDismiss(viewModel.promoAnalyticDetails.value, viewModel.referrer, viewModel.offerVariant?.complexVariant, dismissalMethod.string)
    }

    override fun presentTermsAndConditions() {
        val environment = MPApplication.getInstance().environment
        val uri: Uri = Uri.parse(environment!!.termsOfServiceUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun presentHowToCancel() {
        val environment = MPApplication.getInstance().environment
        val uri: Uri = Uri.parse(environment!!.howToCancelSubscriptionUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * This is a no-op hook that subclasses may override.
     */
    open fun didBecomeActive() {
        pass
    }

    open fun close() {
        if (dismissalMethod == DismissalMethod.UNKNOWN) {
            // If the dismissal method is unknown then assume the dismiss button close was clicked if it hasn't already been overridden
            // For example: the onBackPressed() method may have overridden this value.
            dismissalMethod = DismissalMethod.DISMISS_BUTTON
        }

        val context = context
        // Only this branch logs the dismissal and advances the flow. The other branch just
        // finishes the host activity.
        if (context is FirstUserExperienceFlowProvider) {
            logDismissed()
            (context as FirstUserExperienceFlowProvider).fuxFlow.didFinishUpsell()
        } else {
            requireActivity().finish()
        }
    }

    open fun onSubscriptionPurchased() {
        // The dismiss event carries PURCHASE_FLOW, and because close then sees a known method, its
        // default does not apply.
        dismissalMethod = DismissalMethod.PURCHASE_FLOW
        logDismissed()
    }

    open fun onBackPressed() {
        // This is set before close so close keeps BACK_BUTTON instead of defaulting to
        // DISMISS_BUTTON.
        dismissalMethod = DismissalMethod.BACK_BUTTON
        close()
    }
}
