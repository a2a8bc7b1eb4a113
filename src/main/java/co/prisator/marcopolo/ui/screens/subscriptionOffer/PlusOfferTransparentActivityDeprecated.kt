/*
 * A second host for PlusOfferFragment on the deprecated upsell base, visible only inside its
 * module.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated
import co.prisator.monetization.domain.SubscriptionPlanType

@Deprecated("Hosted on deprecated upsell infra; migrate to UpsellActivity once PlusOfferFragment does.")
internal class PlusOfferTransparentActivityDeprecated : UpsellActivityDeprecated() {
    override fun getFragmentType() = PlusOfferFragment::class.java

    companion object {
        /**
         * Passes this class to buildPlusOfferIntent, so the intent starts this activity rather
         * than PlusOfferActivity, carrying the same referrer, plan type and variant extras.
         */
        internal fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            planType: SubscriptionPlanType
        ): Intent =
            buildPlusOfferIntent(
                context,
                PlusOfferTransparentActivityDeprecated::class.java,
                referrer,
                planType)
    }
}
