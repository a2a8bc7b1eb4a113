/*
 * Declares the factory methods the home screen uses to build its view models. Callers reach a
 * component through the Context extension, which reads it from the application object. They then
 * call these methods, passing per-instance inputs such as a banner's scoped tracker, day count or
 * plan type.
 */
package com.prisator.home_screen.di

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SubscriptionPlanType
import com.prisator.home_screen.attention_seekers.banners.ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback.PriceIncreaseWinbackOfferBannerViewModel
import com.prisator.home_screen.familyGroupIntro.FamilyGroupIntroViewModel
import com.prisator.home_screen.globalsearch.ui.GlobalSearchViewModel
import com.prisator.home_screen.newchat.ui.NewChatViewModel

interface HomeScreenComponent {
    fun familyGroupIntroViewModel(): FamilyGroupIntroViewModel
    fun globalSearchViewModel(referrer: AnalyticSchema.Properties.TranscriptSearchReferrer): GlobalSearchViewModel
    /**
     * The tracker and remaining day count are call-time arguments, so each banner instance gets
     * its own values.
     */
    fun homeScreenTakeoverPricingBannerViewModel(
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
        daysLeft: Int
    ): HomeScreenTakeoverPricingBannerViewModel
    fun newChatViewModel(): NewChatViewModel
    /**
     * Parameter order differs from the takeover factory: plan type comes first and the tracker
     * second.
     */
    fun priceIncreaseWinbackOfferBannerViewModel(
        planType: SubscriptionPlanType,
        scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>
    ): PriceIncreaseWinbackOfferBannerViewModel
}
