/*
 * Groups a delegate, an Android context, account and subscription services and a launch flag into
 * one read-only holder.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

/**
 * Has no behaviour; firstAppearanceSinceAppLaunch is captured once at construction, and nothing
 * here updates it afterwards.
 */
internal class LocalTakeoverContext(
    val delegate: HomeBannerTakeoverControllerDelegate,
    val context: Context,
    val paidProductManager: PaidProductManager,
    val preferences: KeyValueStore,
    val userManager: UserManagerIntf,
    val planFeatures: SubscriptionPlanFeatures,
    val firstAppearanceSinceAppLaunch: Boolean
)
