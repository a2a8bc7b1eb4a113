/*
 * Hosts PickPlanFeatureListFragment and builds the intent that starts it, packing offer, referrer
 * and plan type as enum ordinals under the keys the fragment reads back.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated
import co.prisator.monetization.domain.SubscriptionPlanType
import kotlin.jvm.JvmStatic

class PickPlanFeatureListActivity : UpsellActivityDeprecated() {
    override fun getFragmentType(): Class<PickPlanFeatureListFragment> =
        PickPlanFeatureListFragment::class.java

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            offer: PickPlanFeatureListViewModel.Offer,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            planType: SubscriptionPlanType = SubscriptionPlanType.DEFAULT
        ) =
            Intent(context, PickPlanFeatureListActivity::class.java).apply {
                // Ordinals follow declaration order, so reordering any of these enums changes
                // which constant the fragment rebuilds; planType defaults to DEFAULT.
                putExtra("OFFER_ARG", offer.ordinal)
                putExtra("REFERRER_ARG", referrer.ordinal)
                putExtra("PLAN_TYPE_ARG", planType.ordinal)
            }
    }
}
