/*
 * Opens the pick plan upsell screen. The activity gives UpsellActivity its fragment class, and
 * buildStartIntent puts the offer and referrer into the intent as extras, under keys defined by
 * PickPlanFragment.
 */
package co.prisator.monetization_ui.pickPlan

import android.content.Context
import android.content.Intent

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.core.UpsellActivity

class PickPlanActivity : UpsellActivity<PickPlanViewModel, PickPlanFragment>() {
    override fun getFragmentClass(): Class<out PickPlanFragment> = PickPlanFragment::class.java

    companion object {
        fun buildStartIntent(
            context: Context,
            offer: PickPlanViewModel.Offer,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        ): Intent {
            val intent = Intent(context, PickPlanActivity::class.java)
            intent.putExtra(PickPlanFragment.OFFER_ARG, offer)
            // The referrer is stored as its ordinal. Reordering the SubPlusOfferReferrer entries
            // therefore changes which referrer an existing intent decodes to.
            intent.putExtra(PickPlanFragment.REFERRER_ARG, referrer.ordinal)
            return intent
        }
    }
}
