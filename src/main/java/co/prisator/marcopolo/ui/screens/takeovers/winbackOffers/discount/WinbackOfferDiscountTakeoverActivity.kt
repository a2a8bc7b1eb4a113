/*
 * Builds the launch intent for the discount winback takeover and tells the shared
 * WinbackOfferActivity base which fragment to host. The offer and referrer travel as enum ordinals
 * (plain ints), which the fragment turns back into constants.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.discount

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOffer
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOfferActivity

class WinbackOfferDiscountTakeoverActivity : WinbackOfferActivity() {
    companion object {
        internal const val OFFER = "OFFER"
        internal const val REFERRER = "REFERRER"

        @JvmStatic
        fun buildStartIntent(
            context: Context,
            offer: WinbackOffer,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            fromTakeoverCoordinator: Boolean = false,
        ): Intent {
            // The fragment rebuilds both values by indexing enumConstants with these ordinals, so
            // reordering either enum changes which constant comes back.
            return Intent(context, WinbackOfferDiscountTakeoverActivity::class.java)
                .putExtra(OFFER, offer.ordinal)
                .putExtra(REFERRER, referrer.ordinal)
        }
    }

    override fun getFragmentType(): Class<WinbackOfferDiscountTakeoverFragment> =
        WinbackOfferDiscountTakeoverFragment::class.java
}
