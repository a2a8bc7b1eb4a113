/*
 * Declares the screen that shows the multitask highlight upsell and builds the intent that opens
 * it. The activity only supplies its fragment class. The intent carries the referrer and variant
 * as enum ordinals, which the fragment reads back.
 */
package co.prisator.monetization_ui.multitaskHighlight

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.monetization_ui.core.UpsellActivity

class MultitaskHighlightUpsellActivity :
    UpsellActivity<MultitaskHighlightUpsellViewModel, MultitaskHighlightUpsellFragment>() {
    override fun getFragmentClass(): Class<out MultitaskHighlightUpsellFragment> = MultitaskHighlightUpsellFragment::class.java

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant
        ): Intent {
            // The keys must match the fragment's REFERRER_EXTRA and VARIANT_EXTRA constants, or
            // the fragment finds no value and fails when building its view model.
            return Intent(context, MultitaskHighlightUpsellActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
                .putExtra("VARIANT_EXTRA", variant.ordinal)
        }
    }
}
