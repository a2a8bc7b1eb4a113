/*
 * Decides whether a scheduled Plus subscription upsell takeover may appear on the home screen, and
 * builds the intent that opens it. Feature flags choose among experiment variants. The intent
 * method picks the first enabled flag and records the showing. It stores a shown instant for the
 * baseline and ad-free variants, and marks a tracker appearance for every variant. It then logs
 * analytics and returns the launch intent. The getter reads that stored instant and the tracker's
 * most recent appear date back to throttle later showings, so the two members share that state
 * through preferences and the tracker.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Context
import android.content.Intent

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.home.TakeoverDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.TakeoverTrackerKey
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.utils.Preferences

import java.util.TimeZone

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

/**
 * Dependencies are constructor parameters defaulting to app-wide instances, so callers can pass
 * others in their place.
 */
class PlusUpsellTakeoverController(
    @JvmField var _preferences: KeyValueStore = Preferences.getInstance(),
    @JvmField var _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    @JvmField val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager()
) {

    /**
     * gets intent navigate to a takeover view and records upsell was shown
     */
    fun upsellXPVariantIntent(context: Context): Intent? {
        // The assert flags a caller that skipped the permission check; the following check still
        // returns null if execution continues past it.
        PlatformUtils.Assert(_planFeatures.showMonthlyUpsellVariantPermitted, "we don't have permission to show a takeover")

        if (!_planFeatures.showMonthlyUpsellVariantPermitted) {
            return null
        }
        when {
            // Flags are tested in this order, so with baseline and ad-free both enabled only the
            // baseline branch runs.
            FeatureManager.upsellXPTakeoverBaselineAndroid.get() -> {
                // Once this instant is stored, shouldShowUpsellXPVariant returns false from then
                // on while the baseline or ad-free flag is on.
                _preferences.setInstant("PLUS_UPSELL_TAKEOVER_VS_BANNER_XP_UPSELL_SHOWN_TIME_MS", Instant.now())

                val isFreeTrial = _paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)

                PlusSubscriptionAnalytics.getInstance().subPlusOfferShowXP(
                    SubPlusOfferReferrer.HOME_SCREEN,
                    SubPlusOfferVariant.BASELINE,
                    isFreeTrial
                )

                // Recording the appearance under SCHEDULED_UPSELL supplies the date the getter
                // uses to throttle the family-only variant.
                TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
                // Baseline opens the general offer screen for the individual plan rather than the
                // takeover activity.
                return PlusOfferActivity.buildStartIntent(
                    context,
                    SubPlusOfferReferrer.HOME_SCREEN,
                    SubscriptionPlanType.INDIVIDUAL,
                    isFreeTrial
                )
            }
            FeatureManager.upsellXPTakeoverAdFreeAndroid.get() -> {
                _preferences.setInstant("PLUS_UPSELL_TAKEOVER_VS_BANNER_XP_UPSELL_SHOWN_TIME_MS", Instant.now())

                val subPlusOfferVariants = SubPlusOfferVariant.AD_FREE
                val isFreeTrial = _paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)

                PlusSubscriptionAnalytics.getInstance().subPlusOfferShowXP(
                    SubPlusOfferReferrer.HOME_SCREEN,
                    subPlusOfferVariants,
                    isFreeTrial
                )

                TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
                return PlusUpsellTakeoverActivity.buildStartIntent(
                    context,
                    SubPlusOfferReferrer.HOME_SCREEN,
                    subPlusOfferVariants,
                    isFreeTrial
                )
            }
            // This branch stores no shown instant, so it is limited only by the tracker's appear
            // date.
            FeatureManager.monthlyTakeoverPlusFamilyOnlyAndroid.get() -> {
                val subPlusOfferVariants = mutableListOf(
                    SubPlusOfferVariant.WHOLE_FAMILY
                )

                if (FeatureManager.monthlyTakeoverPlusFamilyEnjoyGreyAndroid.get()) {
                    subPlusOfferVariants.add(SubPlusOfferVariant.WHOLE_FAMILY_GREY_ENJOY)
                }
                // With the grey flag off the list has one entry and WHOLE_FAMILY is always chosen;
                // with it on, each of the two has an even chance.
                val randomVariant = subPlusOfferVariants.random()

                // Free-trial availability is checked against the individual plan even for the
                // family variants.
                val isFreeTrial = _paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)

                PlusSubscriptionAnalytics.getInstance().subPlusOfferShowXP(
                    SubPlusOfferReferrer.HOME_SCREEN,
                    randomVariant,
                    isFreeTrial
                )

                TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
                return PlusUpsellTakeoverActivity.buildStartIntent(
                    context,
                    SubPlusOfferReferrer.HOME_SCREEN,
                    randomVariant,
                    isFreeTrial
                )
            }
            // no variant features
            else -> return null
        }
    }

    /**
     * Whether the upsell UI for [upsellXPVariantIntent] may be shown now
     */
    val shouldShowUpsellXPVariant: Boolean
        get() {
            // Same permission gate as the intent method, so false here lines up with a null intent
            // there.
            if (!_planFeatures.showMonthlyUpsellVariantPermitted) {
                return false
            }

            // For these two variants the takeover shows once: any stored instant blocks it
            // permanently.
            if (FeatureManager.upsellXPTakeoverBaselineAndroid.get() ||
                FeatureManager.upsellXPTakeoverAdFreeAndroid.get()
            ) {
                // if the takeover for upsell XP has been shown, dont show again
                return _preferences.getInstant("PLUS_UPSELL_TAKEOVER_VS_BANNER_XP_UPSELL_SHOWN_TIME_MS") == null
            }

            if (FeatureManager.monthlyTakeoverPlusFamilyOnlyAndroid.get()) {
                val mostRecentAppearDate =
                    TakeoverDidAppearTracker.getInstance().scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).getMostRecentAppearDate()
                if (mostRecentAppearDate != null) {
                    // Example: last shown on the 1st at 09:00 local time with the biweekly flag
                    // off; delta 28 gives the 29th at 09:00, and the takeover may show again only
                    // after that moment.
                    val delta = if (FeatureManager.takeoversBiweeklyAndroid.get()) {
                        14L
                    } else {
                        28L
                    }
                    // The instant is converted with the device default time zone, so both sides of
                    // the comparison are local wall-clock times.
                    val dateitInstantTime = LocalDateTime.ofInstant(
                        mostRecentAppearDate,
                        DateTimeUtils.toZoneId(TimeZone.getDefault())
                    ).plusDays(delta)
                    // if we have exceeded the last date required, then were good to show again
                    return dateitInstantTime < LocalDateTime.now()
                } else {
                    // No recorded appearance yet, so the family-only takeover may show
                    // immediately.
                    return true
                }
            }

            // Reached when no variant flag is on; upsellXPVariantIntent then returns null, so true
            // here alone produces no takeover.
            return true // by default show up sell
        }
}
