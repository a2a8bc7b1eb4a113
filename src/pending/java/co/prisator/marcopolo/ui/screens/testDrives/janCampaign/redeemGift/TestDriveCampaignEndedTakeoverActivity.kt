/*
 * Hosts the campaign-ended fragment in subscriptions UI mode and builds its launch intent.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import android.content.Context
import android.content.Intent

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivity

class TestDriveCampaignEndedTakeoverActivity : UpsellActivity() {
    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS
    override val fragmentType: Class<TestDriveCampaignEndedFragment> get() = TestDriveCampaignEndedFragment::class.java

    companion object {
        /**
         * The referrer travels as its enum ordinal under "REFERRER_EXTRA", so the reader must map
         * it back by position in the enum.
         */
        @JvmStatic
        fun buildStartIntent(context: Context, referrer: AnalyticSchema.Properties.SubPlusOfferReferrer): Intent =
            Intent(context, TestDriveCampaignEndedTakeoverActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
    }
}
