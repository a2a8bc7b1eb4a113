/*
 * Supplies the texts and analytics events for a campaign nudge banner whose type is fixed at
 * construction. The type is wrapped once in LiveData, and the title and body are mapped from it,
 * so the view observes them like any other banner text. Because that value never changes, each
 * text resolves to a single string. Show and tap events go to the analytics object for the
 * matching campaign flow.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.testDriveCampaign.redeemGift

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.banners.nudge.NudgeBannerViewModel

class TestDriveCampaignNudgeBannerViewModel(
    val typeValue: TestDriveCampaignNudgeBannerType,
    _scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>
) : NudgeBannerViewModel<BannerTrackerKey>(_scopedTracker) {

    private val redeemGiftAnalytics = AnalyticSchema.JanCampaignRedeemGift()
    private val giveGiftAnalytics = AnalyticSchema.JanCampaignGiveGift()

    /**
     * Holds the type from creation, so mapped texts emit as soon as they are observed; exposed as
     * read-only LiveData, so nothing here can change it.
     */
    private val _testDriveCampaignNudgeBannerType: LiveData<TestDriveCampaignNudgeBannerType> by lazy {
        MutableLiveData(typeValue)
    }

    /**
     * REDEEM_GIFT maps to the "basic" title and GIVE_GIFT to the "plus" one; the body below
     * follows the same split.
     */
    override val bannerTitleText: LiveData<StringResObject> by lazy {
        _testDriveCampaignNudgeBannerType.map {
            when (it) {
                TestDriveCampaignNudgeBannerType.REDEEM_GIFT ->
                    StringResObject(R.string.test_drive_campaign_redeem_gift_banner_title_basic)
                TestDriveCampaignNudgeBannerType.GIVE_GIFT ->
                    StringResObject(R.string.test_drive_campaign_redeem_gift_banner_title_plus)
            }
        }
    }

    override val bannerBodyText: LiveData<StringResObject> by lazy {
        _testDriveCampaignNudgeBannerType.map {
            when (it) {
                TestDriveCampaignNudgeBannerType.REDEEM_GIFT ->
                    StringResObject(R.string.test_drive_campaign_redeem_gift_banner_subtitle_basic)
                TestDriveCampaignNudgeBannerType.GIVE_GIFT ->
                    StringResObject(R.string.test_drive_campaign_redeem_gift_banner_subtitle_plus)
            }
        }
    }

    /**
     * Override of the base show hook; only typeValue picks the event, and the context is not read.
     */
    override fun logShowEvent(context: Context) {
        when (typeValue) {
            TestDriveCampaignNudgeBannerType.REDEEM_GIFT -> redeemGiftAnalytics.bannerShow()
            TestDriveCampaignNudgeBannerType.GIVE_GIFT -> giveGiftAnalytics.bannerShow()
        }
    }

    /**
     * Called by the controller's onTapped before it starts the next screen.
     */
    fun onTapEvent() {
        when (typeValue) {
            TestDriveCampaignNudgeBannerType.REDEEM_GIFT -> redeemGiftAnalytics.bannerTap()
            TestDriveCampaignNudgeBannerType.GIVE_GIFT -> giveGiftAnalytics.bannerTap()
        }
    }
}
