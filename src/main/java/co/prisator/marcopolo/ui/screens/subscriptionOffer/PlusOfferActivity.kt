/*
 * Hosts PlusOfferFragment on the deprecated upsell base. Its start intent comes from
 * buildPlusOfferIntent with this class as the target, so the referrer, plan type and variant
 * arrive as ordinal extras.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated
import co.prisator.monetization.domain.SubscriptionPlanType

class PlusOfferActivity : UpsellActivityDeprecated() {
    override fun getFragmentType() = PlusOfferFragment::class.java

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            planType: SubscriptionPlanType
        ): Intent =
            buildPlusOfferIntent(context, PlusOfferActivity::class.java, referrer, planType)
    }
}
