/*
 * Hosts SubscriptionPlanOptionsFragment in the upsell activity base and builds the intent that
 * opens it.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

class SubscriptionPlanOptionsActivity : UpsellActivityDeprecated() {

    override fun getFragmentType(): Class<SubscriptionPlanOptionsFragment> {
        return SubscriptionPlanOptionsFragment::class.java
    }

    companion object {
        /**
         * Stores each enum as its ordinal, and the fragment turns it back into a constant by
         * index, so both sides depend on the enums' declaration order. The variant defaults to
         * PLAN_OPTIONS_V2.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            variant: AnalyticSchema.Properties.SubPlusOfferVariant = AnalyticSchema.Properties.SubPlusOfferVariant.PLAN_OPTIONS_V2
        ): Intent =
            Intent(context, SubscriptionPlanOptionsActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
                .putExtra("VARIANT_EXTRA", variant.ordinal)
    }
}
