/*
 * Names the campaign's two nudge banners and maps each to its own tracker key, so appearance
 * tracking stays separate for each type.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge.testDriveCampaign.redeemGift

import co.prisator.attentionSeeker.BannerTrackerKey

enum class TestDriveCampaignNudgeBannerType {
    REDEEM_GIFT,
    GIVE_GIFT,
    ;

    val bannerScope: BannerTrackerKey
        get() = when (this) {
            REDEEM_GIFT -> BannerTrackerKey.JAN_2023_TEST_DRIVE_CAMPAIGN_REDEEM_GIFT
            GIVE_GIFT -> BannerTrackerKey.JAN_2023_TEST_DRIVE_CAMPAIGN_GIVE_GIFT
        }
}
