/*
 * Groups an activity, a lifecycle owner, a tab offsetter and several account and subscription
 * services into one read-only holder.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.LifecycleOwner

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

/**
 * Has no behaviour; every property is a non-null val fixed at construction, and internal limits
 * use to this module.
 */
internal class LocalBannerContext(
    val activity: RootNavigationActivity,
    val offsetter: HomeTabLayoutTopOffsetter,
    val lifecycleOwner: LifecycleOwner,
    val paidProductManager: PaidProductManager,
    val preferences: KeyValueStore,
    val userManager: UserManagerIntf,
    val planFeatures: SubscriptionPlanFeatures,
    )
