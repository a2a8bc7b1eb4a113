/*
 * Hosts the multitask highlight upsell fragment and builds the intent that opens it.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

import android.content.Context
import android.content.Intent

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

class MultitaskHighlightUpsellActivity : UpsellActivityDeprecated() {

    override fun getFragmentType(): Class<MultitaskHighlightUpsellFragment> =
        MultitaskHighlightUpsellFragment::class.java

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            variant: AnalyticSchema.Properties.SubPlusOfferVariant
        ): Intent {
            // The enums are sent as ordinals under the same keys the fragment reads, and the
            // fragment maps them back through enumConstants, so both sides depend on the enum
            // order.
            return Intent(context, MultitaskHighlightUpsellActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
                .putExtra("VARIANT_EXTRA", variant.ordinal)
        }
    }
}
