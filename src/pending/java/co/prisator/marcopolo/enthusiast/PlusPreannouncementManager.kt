/*
 * Decides which Plus pre-announcement banner the home screen shows and whether the full-screen
 * takeover opens automatically. It works from remote feature flags, plan features, and dates and
 * flags kept in the key-value store. UI code reads shouldBuildPreannouncementOnHomeScreen and
 * showAutoFullscreenTakeover. It then reports events through didShowBanner,
 * didTapBannerCallToAction and didShowAutoFullscreenTakeover, and those write the stored values
 * that later reads depend on. The computed checks and event methods assert that they run on the
 * main thread.
 */
package co.prisator.marcopolo.enthusiast

import android.text.format.DateUtils

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.Preferences

import java.util.Date

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlusPreannouncementManager @JvmOverloads constructor(
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    private val _log: Logger = LoggerFactory.getLogger(PlusPreannouncementManager::class.java)
) {
    /**
     * The value is stored as a generic object, so a missing value or one that isn't a Date reads
     * back as null.
     */
    var bannerOneFirstShown: Date?
        get() {
            val obj = _preferences.getObject(PLUS_PA_BANNER_ONE_FIRST_SHOWN)
            return obj as? Date
        }
        set(value) {
            _preferences.setObject(PLUS_PA_BANNER_ONE_FIRST_SHOWN, value)
        }

    var bannerOneCtaLastTapped: Date?
        get() {
            val obj = _preferences.getObject(PLUS_PA_BANNER_ONE_LAST_TAPPED)
            return obj as? Date
        }
        set(value) {
            _preferences.setObject(PLUS_PA_BANNER_ONE_LAST_TAPPED, value)
        }

    var hasShownAutoFullScreenTakeover: Boolean
        get() = _preferences.getBoolean(SHOWN_AUTO_FULLSCREEN_TAKEOVER)
        set(value) = _preferences.setBoolean(SHOWN_AUTO_FULLSCREEN_TAKEOVER, value)

    /**
     * Needs the gating checks to pass, a banner other than NONE and no pending dismissal. For
     * example, any stored tap makes currentBanner NONE, so this returns false.
     */
    val shouldBuildPreannouncementOnHomeScreen: Boolean
        get() = canShowPreannouncementBanners &&
            currentBanner != PlusPreannouncementBannerState.NONE &&
            !bannerNeedsDismissed

    /**
     * The gate is: pre-announcement on, premium tiers not yet activated, user on the legacy tier
     * and not reverted. Unlike canShowPreannouncementBanners, it skips the country check. Inside
     * the gate, the state is FIRST_BANNER until the call to action is tapped and NONE after that.
     */
    val currentBanner: PlusPreannouncementBannerState
        get() {
            PlatformUtils.AssertMainThread()

            return if (FeatureManager.plusPreAnnouncementAndroid.get() &&
                !FeatureManager.activatePremiumTiersAndroid.get() &&
                _planFeatures.legacyTierEnabled &&
                !_planFeatures.revertedToLegacy) {
                if (bannerOneCtaLastTapped != null) {
                    PlusPreannouncementBannerState.NONE
                } else {
                    PlusPreannouncementBannerState.FIRST_BANNER
                }
            } else {
                PlusPreannouncementBannerState.NONE
            }
        }

    val bannerNeedsDismissed: Boolean
        get() {
            PlatformUtils.AssertMainThread()

            return when (currentBanner) {
                // This branch is reached only when no tap is stored, so ctaLastTapped is null here
                // and the result is false. A stored tap counts only if it falls on the device's
                // current local day.
                PlusPreannouncementBannerState.FIRST_BANNER -> {
                    val ctaLastTapped = bannerOneCtaLastTapped
                    ctaLastTapped?.let { DateUtils.isToday(it.time) } ?: false
                }
                PlusPreannouncementBannerState.NONE -> true
            }
        }

    /**
     * Applies after premium tiers activate, unlike the banners: it needs the basic tier in an
     * approved country, no revert to legacy, and no earlier takeover.
     */
    val showAutoFullscreenTakeover: Boolean
        get() {
            PlatformUtils.AssertMainThread()

            return if (FeatureManager.activatePremiumTiersAndroid.get() &&
                FeatureManager.plusPreAnnouncementAndroid.get() &&
                !hasShownAutoFullScreenTakeover &&
                _planFeatures.basicTierEnabled &&
                !_planFeatures.revertedToLegacy &&
                // skip users who already had the basic tier enabled on signup
                !_preferences.getBoolean("BASIC_TIER_ENABLED_ON_SIGNUP") &&
                _planFeatures.isApprovedCountryCode) {
                true
            } else {
                false
            }
        }

    /**
     * Checks only that some first-show date was ever stored.
     */
    val currentUserDidSeeBanner: Boolean
        get() {
            PlatformUtils.AssertMainThread()
            return bannerOneFirstShown != null
        }

    /**
     * Uses the same gate as currentBanner plus the approved-country requirement.
     */
    val canShowPreannouncementBanners: Boolean
        get() {
            PlatformUtils.AssertMainThread()

            return if (_planFeatures.isApprovedCountryCode &&
                FeatureManager.plusPreAnnouncementAndroid.get() &&
                !FeatureManager.activatePremiumTiersAndroid.get() &&
                _planFeatures.legacyTierEnabled &&
                !_planFeatures.revertedToLegacy) {
                true
            } else {
                false
            }
        }

    /**
     * Records a tap only while FIRST_BANNER is current. The stored date then switches
     * currentBanner to NONE. The log line runs first, so it shows the state before the tap.
     */
    fun didTapBannerCallToAction() {
        PlatformUtils.AssertMainThread()

        _log.debug("didTapBannerCallToAction called: $currentBanner")

        when (currentBanner) {
            PlusPreannouncementBannerState.FIRST_BANNER -> {
                bannerOneCtaLastTapped = Date()
            }
            else -> {}
        }
    }

    fun didShowBanner() {
        PlatformUtils.AssertMainThread()

        _log.debug("didShowBanner called: $currentBanner")

        when (currentBanner) {
            PlusPreannouncementBannerState.FIRST_BANNER -> {
                // Keeps the earliest show date, so later shows leave it unchanged.
                if (bannerOneFirstShown == null) {
                    bannerOneFirstShown = Date()
                }
            }
            else -> {}
        }
    }

    fun didShowAutoFullscreenTakeover() {
        PlatformUtils.AssertMainThread()
        // A second call trips the assertion, which means the takeover was presented twice.
        PlatformUtils.Assert(hasShownAutoFullScreenTakeover == false, "Showed the fullscreen takeover twice?")

        _log.debug("didShowAutoFullscreenTakeover called")

        hasShownAutoFullScreenTakeover = true
    }

    /**
     * These keys name values already saved in the key-value store, so renaming one would orphan
     * the value saved under the old key.
     */
    companion object {
        private const val SHOWN_AUTO_FULLSCREEN_TAKEOVER =
            "SHOWN_PLUS_AUTO_FULLSCREEN_TAKEOVER"

        private const val PLUS_PA_BANNER_ONE_FIRST_SHOWN =
            "PLUS_PA_BANNER_ONE_FIRST_SHOWN"
        private const val PLUS_PA_BANNER_ONE_LAST_TAPPED =
            "PLUS_PA_BANNER_ONE_LAST_TAPPED"
    }
}
