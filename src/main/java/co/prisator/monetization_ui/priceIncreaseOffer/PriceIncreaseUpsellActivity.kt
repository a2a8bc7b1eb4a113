/*
 * Hosts the price increase upsell fragment in the shared upsell activity base, with edge-to-edge
 * layout turned on. Callers start it with the intent from buildStartIntent, which stores the offer
 * type, referrer and optional tracker key as enum ordinals.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

import android.content.Context
import android.content.Intent
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.core.UpsellActivity
import kotlin.jvm.JvmStatic

class PriceIncreaseUpsellActivity : UpsellActivity<PriceIncreaseUpsellViewModel, PriceIncreaseUpsellFragment>() {
    override val isEdgeToEdgeEnabled = true

    override fun getFragmentClass(): Class<out PriceIncreaseUpsellFragment> {
        return PriceIncreaseUpsellFragment::class.java
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            offerType: PriceIncreaseOfferType,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            trackerKey: TakeoverTrackerKey?
        ): Intent {
            return Intent(context, PriceIncreaseUpsellActivity::class.java).apply {
                // An ordinal only names a constant by its position in the enum, so reordering
                // constants changes what a stored int means.
                putExtra("OFFER_TYPE_ARG", offerType.ordinal)
                putExtra("REFERRER_ARG", referrer.ordinal)
                // When trackerKey is null, no tracker key extra is added at all.
                trackerKey?.let { putExtra("TRACKER_KEY_ARG", it.ordinal) }
            }
        }
    }
}
