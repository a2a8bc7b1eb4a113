/*
 * Splash with no screen of its own: onCreate hides the action bar and passes the launching action
 * to finishSplash. handleStartIntent, called once the base class has resolved links, acts only on
 * the Braze purchase-flow action. It reads the plan and term as enum ordinals and the variant as a
 * string, builds an upsell view model from them, and hands that model's purchase and promo details
 * to a PurchaseWorkflowController.
 */
package co.prisator.marcopolo.ui.screens.splash

import android.content.Intent
import android.os.Bundle
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.asUpsellOfferVariant

// Splash for in-app deep links; a Braze purchase-flow intent starts the purchase once the splash finishes.
class InAppDeepLinkSplashActivity : BaseSplashActivity(), LogProducer {
    override fun handleStartIntent(startIntent: Intent) {
        if (startIntent.getAction() ==
            "co.prisator.marcopolo.INTENT_ACTION_START_PURCHASE_FLOW_FROM_BRAZE"
        ) {
            // A missing extra (-1) becomes null and !! throws; an ordinal past the enum's size
            // throws in get. PLAN=0, for example, selects the first SubscriptionPlanType constant.
            val plan = startIntent.getIntExtra("PLAN", -1).takeIf { it != -1 }?.let { SubscriptionPlanType::class.java.enumConstants?.get(it) }!!
            val term = startIntent.getIntExtra("PLAN_TERM", -1).takeIf { it != -1 }?.let { SubscriptionPlanTerm::class.java.enumConstants?.get(it) }!!
            // A missing VARIANT extra throws here.
            val variant = startIntent.getStringExtra("VARIANT")!!.asUpsellOfferVariant()
            val vm = UpsellViewModelDeprecated.brazePurchaseFlow(
                plan,
                term,
                variant,
                asResourceProvider,
            )
            PurchaseWorkflowController(
                this.wrap(),
                MPApplication.getInstance().appComponent.subscriptionOfferedPrices,
            ).purchase(
                vm.purchase,
                vm.promoAnalyticDetails.value as PromoAnalyticDetails,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the enter animation before setup, matching the zero transition applied at the
        // end of finishSplash.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)

        // If the action is outside the base class's accepted list, nothing further happens and
        // this activity stays open.
        finishSplash(intent.getAction())
    }
}
