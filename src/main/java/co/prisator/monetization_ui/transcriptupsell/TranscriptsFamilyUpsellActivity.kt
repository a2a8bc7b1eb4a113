/*
 * Launches the transcripts family upsell screen. The activity relies on the shared UpsellActivity
 * base and names the fragment type it hosts through getFragmentClass. The companion object builds
 * the launch Intent, writing the referrer as its enum ordinal under PickPlanFragment.REFERRER_ARG.
 * start launches from inside a fragment, using the fragment's host activity as the context.
 */
package co.prisator.monetization_ui.transcriptupsell

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.core.UpsellActivity
import co.prisator.monetization_ui.pickPlan.PickPlanFragment

class TranscriptsFamilyUpsellActivity :
        UpsellActivity<TranscriptsFamilyUpsellViewModel, TranscriptsFamilyUpsellFragment>() {
    override fun getFragmentClass(): Class<out TranscriptsFamilyUpsellFragment> {
        return TranscriptsFamilyUpsellFragment::class.java
    }

    companion object {
        fun start(
            fragment: Fragment,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        ) {
            fragment.startActivity(
                newIntent(fragment.requireActivity(), referrer)
            )
        }

        fun newIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        ): Intent {
            // Because the ordinal is stored, reordering the enum constants changes which referrer
            // a stored number maps back to.
            return Intent(context, TranscriptsFamilyUpsellActivity::class.java)
                .also { it.putExtra(PickPlanFragment.REFERRER_ARG, referrer.ordinal) }
        }
    }
}
