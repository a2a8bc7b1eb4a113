/*
 * Maps a subscription plan type to the winback banner's title resource. The JvmName keeps the Java
 * class name stable for callers.
 */
@file:JvmName("PriceIncreaseWinbackOfferBannerViewModelKt")

package com.prisator.home_screen.attention_seekers.banners.ui.priceIncreaseWinback

import co.prisator.common.utils.StringResObject
import co.prisator.monetization.domain.SubscriptionPlanType

import com.prisator.home_screen.R

internal fun SubscriptionPlanType.getBannerTitle(): StringResObject {
    // INDIVIDUAL and STORAGE share one title. The when has no else branch, so a new
    // SubscriptionPlanType value stops compilation until it gets a branch.
    return when (this) {
        SubscriptionPlanType.INDIVIDUAL, SubscriptionPlanType.STORAGE -> {
            StringResObject(R.string.price_increase_winback_offer_banner_individual_title)
        }

        SubscriptionPlanType.FAMILY -> {
            StringResObject(R.string.price_increase_winback_offer_banner_family_title)
        }
    }
}
