/*
 * Defines the activity for the expiring guest-pass upsell screen. It overrides getFragmentType to
 * return GuestPassExpiringTakeoverFragment, and callers launch it with the intent from
 * buildStartIntent.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

class GuestPassExpiringTakeoverActivity : UpsellActivityDeprecated() {
    companion object {
        /**
         * The referrer is stored as its enum ordinal under "REFERRER_EXTRA", the same key the
         * fragment reads from its arguments.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        ): Intent =
            Intent(context, GuestPassExpiringTakeoverActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
    }

    override fun getFragmentType(): Class<GuestPassExpiringTakeoverFragment> =
        GuestPassExpiringTakeoverFragment::class.java
}
