/*
 * Base screen for subscription upsells: it runs purchases through a PurchaseWorkflowController,
 * logs offer-show and dismissal analytics, and opens the plan-options, learn-more, terms and
 * how-to-cancel pages. Subclasses supply the view model and UI mode. The view model supplies the
 * show attributes, the purchase, the promo details and the referrer. The controller is built in
 * onCreate, so purchase and activity-result calls depend on onCreate having run first. Activity
 * results and the close, back and purchase paths set or keep dismissalMethod before logDismissed
 * reports it, and one flag limits that to one dismissal event per instance while another limits
 * the show event to one.
 */
package co.prisator.marcopolo.ui.screens.upsells

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.fux.FirstUserExperienceDisplayable
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.ui.growth.UpsellPricingViewDelegate
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceFlowProvider
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.SubscriptionPlanType

@Deprecated("Use UpsellFragment instead via the Monetization UI module.")
abstract class UpsellFragmentDeprecated : Fragment, FirstUserExperienceDisplayable, UpsellPricingViewDelegate {
    /**
     * Set on the first logDismissed call; later calls return early, so the dismissal is reported
     * once per fragment instance.
     */
    private var _dismissEventLogged: Boolean = false
    /**
     * lateinit and assigned in onCreate, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    /**
     * Set after the first show event is tracked, so repeated logDidShowEvent emissions are
     * ignored.
     */
    private var _showEventLogged: Boolean = false

    open val systemBarsTheme: SystemBarsCompat.Theme = SystemBarsTheme.LIGHT
    /**
     * Stays UNKNOWN until a back press, purchase or close picks a method; close fills it in only
     * while it is still UNKNOWN, so an earlier choice wins.
     */
    var dismissalMethod: DismissalMethod = DismissalMethod.UNKNOWN

    constructor() : super()
    constructor(@LayoutRes layout: Int) : super(layout)

    abstract val viewModel: UpsellViewModelDeprecated
    abstract override val uiMode: UiMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment with the offered prices from the app component;
        // startPurchaseFlow and onActivityResult both rely on it.
        _purchaseWorkflowController = PurchaseWorkflowController(
            wrap(),
            MPApplication.getInstance().appComponent.subscriptionOfferedPrices,
        )
        applySystemBarsTheme(systemBarsTheme)
    }

    override fun onResume() {
        super.onResume()
        // Observation is tied to the view lifecycle; the !! makes a null emission throw a
        // NullPointerException, and trackOfferShow drops every emission after the first.
        viewModel.logDidShowEvent.observe(viewLifecycleOwner) { attributes ->
            trackOfferShow(attributes!!)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The controller sees every result first, and the branches below then decide dismissal: 46
        // needs RESULT_OK and closes, 55 closes whatever the result code, and 54 with RESULT_OK
        // logs a purchase but leaves the screen open.
        _purchaseWorkflowController.onActivityResult(
            requestCode, resultCode, data,
            viewModel.purchase,
            viewModel.promoAnalyticDetails.value as PromoAnalyticDetails?
        )

        // 46 is the plan options screen started by presentPlanOptions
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
        if (_showEventLogged) return

        // Branch order matters: a Standard BASELINE_FAMILY variant is checked before the family
        // plan, so such an offer logs the generic show event and not the family one, and a family
        // plan without canLogFamilyShowEvent falls to the else branch.
        when {
            attributes.complexOfferVariant is ComplexSubPlusOfferVariant.Standard &&
            (attributes.complexOfferVariant as ComplexSubPlusOfferVariant.Standard).variant ==
            AnalyticSchema.Properties.SubPlusOfferVariant.BASELINE_FAMILY -> {
                PlusSubscriptionAnalytics.instance.subPlusOfferShow(
                    attributes.promoDetails,
                    attributes.referrer,
                    attributes.freeTrialVariantShown,
                    attributes.purchaseButtonText,
                    attributes.complexOfferVariant
                )
            }
            attributes.plan == SubscriptionPlanType.FAMILY && attributes.canLogFamilyShowEvent -> {
                PlusSubscriptionAnalytics.instance.subPlusFamilyOfferShow(
                    attributes.promoDetails,
                    attributes.referrer,
                    attributes.freeTrialVariantShown
                )
            }
            else -> {
                PlusSubscriptionAnalytics.instance.subPlusOfferShow(
                    attributes.promoDetails,
                    attributes.referrer,
                    attributes.freeTrialVariantShown,
                    attributes.purchaseButtonText,
                    attributes.complexOfferVariant
                )
            }
        }

        _showEventLogged = true
    }

    fun startPurchaseFlow() {
        // The nullable cast lets a null promo value through, while a value of another type throws
        // ClassCastException.
        _purchaseWorkflowController.purchase(
            viewModel.purchase,
            viewModel.promoAnalyticDetails.value as PromoAnalyticDetails?
        )
    }

    open fun didBecomeActive() {
        pass
    }

    fun presentPlanOptions() {
        // Uses the plan currently held by the view model.
        presentPlanOptions(viewModel.planValue)
    }

    override fun presentPlanOptions(planType: SubscriptionPlanType) {
        val context = requireContext()
        val startIntent = SubscriptionPlanOptionsActivity.buildStartIntent(context, viewModel.referrer)
        startActivityForResult(startIntent, 46)
    }

    fun presentLearnMore() {
        PlusSubscriptionAnalytics.instance.subPlusOfferLearnMore(viewModel.referrer)
        // The !! throws if the application environment is not set; the terms and how-to-cancel
        // handlers behave the same way.
        val environment: Environment = MPApplication.getInstance().environment!!
        val uri = Uri.parse(environment.plusLearnMoreShowPlansURL)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    open fun close() {
        if (dismissalMethod == DismissalMethod.UNKNOWN) {
            dismissalMethod = DismissalMethod.DISMISS_BUTTON
        }
        // Inside a first-user-experience flow the dismissal is logged and the flow advances;
        // otherwise the host activity is finished and this method logs nothing.
        val context = context as? FirstUserExperienceFlowProvider
        if (context != null) {
            logDismissed()
            context.fuxFlow.didFinishUpsell()
        } else {
            requireActivity().finish()
        }
    }

    open fun onSubscriptionPurchased() {
        // Overwrites any earlier method, so a later close keeps PURCHASE_FLOW, and because
        // logDismissed runs once, that close logs no second event.
        dismissalMethod = DismissalMethod.PURCHASE_FLOW
        logDismissed()
    }

    open fun onBackPressed() {
        // Set before close so that its UNKNOWN check leaves BACK_BUTTON in place.
        dismissalMethod = DismissalMethod.BACK_BUTTON
        close()
    }

    fun logDismissed() {
        if (_dismissEventLogged) return
        _dismissEventLogged = true
        // Reports the current dismissalMethod string; after onBackPressed, for example, that is
        // the BACK_BUTTON value.
        PlusSubscriptionAnalytics.instance.subPlusOfferDismiss(
            viewModel.promoAnalyticDetails.value as PromoAnalyticDetails?,
            viewModel.referrer,
            viewModel.offerVariant?.complexVariant,
            dismissalMethod.string
        )
    }

    override fun presentTermsAndConditions() {
        val environment: Environment = MPApplication.getInstance().environment!!
        val uri = Uri.parse(environment.termsOfServiceUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun presentHowToCancel() {
        val environment: Environment = MPApplication.getInstance().environment!!
        val uri = Uri.parse(environment.howToCancelSubscriptionUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
