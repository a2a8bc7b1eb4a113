/*
 * For each of three home banner types, decides whether a banner can be shown now and builds its
 * controller, or returns null. Each object reads plan features, stored preferences and the current
 * user from the LocalBannerContext it is given, and lists the spacing events it belongs to. Two of
 * them record analytics behind a guard: a stored flag, or the appear tracker for their key.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.home.banners.emailVerify.EmailVerifyBannerController
import co.prisator.marcopolo.ui.screens.home.banners.triggered.TriggeredMidSizeBannerController
import co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel.HomeUpsellCarouselBannerController
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellHomeBannerController
import co.prisator.marcopolo.ui.screens.triggers.TriggerTemplates
import co.prisator.marcopolo.ui.screens.triggers.Triggers
import co.prisator.marcopolo.ui.screens.triggers.TriggersAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.getLog
import co.prisator.marcopolo.utils.Preferences

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

private sealed class Banners : BannerProvider {

    object CarouselPlus : Banners() {
        override val spacingEvents = setOf(SpacingEvent.Banner(BannerTrackerKey.CAROUSEL_PLUS))

        /**
         * The full upsell banner takes priority. If it is enabled but was dismissed recently,
         * control falls through to the carousel check, and null results when neither applies.
         */
        override fun makeBanner(localContext: LocalBannerContext): HomeBannerController? {
            if (localContext.planFeatures.showFullBannerHomeScreenUpsell) {
                val dismiss =
                    localContext.preferences.getInstant("PLUS_UPSELL_FULL_HOME_BANNER_DISMISS")
                // No stored dismissal counts as eligible. Otherwise the banner becomes eligible
                // again 28 days after dismissal, so one dismissed 10 days ago gives false here.
                val shouldShow = dismiss === null ||
                    dismiss.plus(28, ChronoUnit.DAYS).isBefore(Instant.now())
                if (shouldShow) {
                    // Log the offer show only once
                    if (!Preferences.getInstance()
                            .getBoolean("BANNER_UPSELL_XP_DID_CALL_SUB_PLUS_OFFER_SHOW")
                    ) {
                        // The flag is read and set through the shared Preferences instance, and
                        // only after the analytics call. The show event is therefore logged once
                        // and then skipped while the flag stays set.
                        PlusSubscriptionAnalytics.getInstance()
                            .subPlusOfferShow(SubPlusOfferReferrer.HOME_UPSELL_XP_BANNER, false)
                        Preferences.getInstance().setBoolean("BANNER_UPSELL_XP_DID_CALL_SUB_PLUS_OFFER_SHOW", true)
                    }
                    return PlusUpsellHomeBannerController(
                        localContext.activity,
                        localContext.offsetter,
                        localContext.paidProductManager,
                        when {
                            // The ad-free flag is checked first, so it wins when both variants are
                            // on. With neither on, an AssertionError is thrown out of makeBanner.
                            FeatureManager.upsellXPFullHomeBannerAdFreeAndroid.get() ->
                                PlusUpsellHomeBannerController.Variant.adFree
                            FeatureManager.upsellXPFullHomeBannerBaselineAndroid.get() ->
                                PlusUpsellHomeBannerController.Variant.baseline
                            else -> throw AssertionError("unexpected request for home full banner")
                        }
                    )
                }
            }
            if (localContext.planFeatures.homeUpsellFullCarouselEnabled) {
                return HomeUpsellCarouselBannerController(localContext.offsetter)
            }
            return null
        }
    }

    object EmailVerification : Banners() {
        /**
         * Besides its own banner key, this banner also belongs to the UpgradeToPlus spacing event.
         */
        override val spacingEvents = setOf(
            SpacingEvent.Banner(BannerTrackerKey.EMAIL_VERIFICATION),
            SpacingEvent.UpgradeToPlus,
        )

        override fun makeBanner(localContext: LocalBannerContext): HomeBannerController? {
            if (localContext.planFeatures.allowEmailVerificationBanner(localContext.userManager)) {
                // Int.MIN_VALUE matches no ordinal, so a missing key falls back to SHOW_HOME, as
                // does any out-of-range stored number.
                val stepOrdinal =
                    localContext.preferences.getInteger("EMAIL_VERIFICATION_BANNER_STEP", Int.MIN_VALUE)
                val step = EmailVerificationBannerStep.values().firstOrNull { it.ordinal == stepOrdinal }
                    ?: EmailVerificationBannerStep.SHOW_HOME
                if (step == EmailVerificationBannerStep.SHOW_HOME) {
                    // [FUX] defer showing signup verification banner for a week
                    val signupDeferredForWeek =
                        localContext.userManager.getCurrentUser()?.let {
                            Instant.ofEpochSecond(it.signupDateSec).plus(7, ChronoUnit.DAYS)
                                .isBefore(Instant.now())
                        } ?: false
                    if (signupDeferredForWeek) {
                        return EmailVerifyBannerController(localContext.lifecycleOwner, localContext.offsetter)
                    }
                }
            }
            return null
        }
    }

    object TriggeredMidSizeBannerAfterSignup : Banners() {
        override val spacingEvents =
            setOf(SpacingEvent.Banner(BannerTrackerKey.MIDSIZE_BANNER_AFTER_SIGNUP))

        override fun makeBanner(localContext: LocalBannerContext): HomeBannerController? {
            // Both the plan flag and the absence of a stored dismissal are required before any
            // trigger lookup.
            if (localContext.planFeatures.canShowNewSignupCMSBanner &&
                !localContext.preferences.getBoolean("DID_DISMISS_NEW_SIGNUP_CMS_BANNER")
            ) {
                val trigger = Triggers.getTriggerDetails(Triggers.MIDSIZE_BANNER_AFTER_SIGNUP)
                if (trigger === null) {
                    return null
                }

                // An unknown template is logged and no banner is built.
                if (!TriggerTemplates.validate(trigger.templateId)) {
                    getLog(this).error("Invalid banner template id: ${trigger.templateId}")
                    return null
                }
                // Report the treatment only if the banner has never appeared
                if (BannerDidAppearTracker.instance
                        .scoped(BannerTrackerKey.MIDSIZE_BANNER_AFTER_SIGNUP)
                        .mostRecentAppearDate == null
                ) {
                    TriggersAnalytics.getInstance().treated(trigger)
                }

                // A control trigger is still reported as treated above but gets no controller, so
                // the method returns null.
                if (!trigger.isControl) {
                    return TriggeredMidSizeBannerController(
                        trigger, localContext.lifecycleOwner, localContext.offsetter
                    )
                }
            }
            return null
        }
    }
}
