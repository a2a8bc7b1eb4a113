/*
 * Shows BestVersionUpsellFragment as an activity and acts as its upsell flow, so the activity
 * finishes once the fragment reports the upsell has ended.
 */
package co.prisator.monetization_ui.bestVersion

import android.content.Context
import android.content.Intent
import co.prisator.fux.FirstUserExperienceUpsellFlow
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.core.UpsellActivity

class BestVersionUpsellActivity :
    UpsellActivity<BestVersionUpsellViewModel, BestVersionUpsellFragment>(),
    FirstUserExperienceUpsellFlow {

    override fun getFragmentClass(): Class<out BestVersionUpsellFragment> =
        BestVersionUpsellFragment::class.java

    override fun didFinishUpsell() {
        finish()
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            plan: SelectablePlanType
        ): Intent = Intent(context, BestVersionUpsellActivity::class.java)
            .putExtra("REFERRER_ARG", referrer.ordinal)
            .putExtra("SELECTABLE_PLAN", plan.ordinal)
    }
}
