/*
 * Picks at most one home-screen banner and one takeover by walking fixed, ordered provider lists.
 * Each query builds a fresh Spacer from the banner and takeover appearance trackers plus login and
 * first-purchase times. It skips any provider whose spacing events happened too recently and
 * returns the first result a provider produces. Providers receive a context object that bundles
 * the shared managers, preferences and plan features. The controller also serves as a
 * LifecycleOwner by forwarding to the one it wraps.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.loginTimeInstant
import org.threeten.bp.Duration

/**
 * The defaults pull in singletons; the user manager default is force-unwrapped, so construction
 * throws NullPointerException when none is available.
 */
class HomeBannerTakeoverController(
    private val _delegate: HomeBannerTakeoverControllerDelegate,
    private val _lifecycleOwner: LifecycleOwner,
    private val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager(),
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
) : LifecycleOwner {
    /**
     * Created once per controller and handed to every banner and takeover context it builds.
     */
    private val _planFeatures = SubscriptionPlanFeatures()

    /**
     * **Order does matter**. The code iterates the array
     * in order and searches for a banner to display. The first one that is suitable
     * will be shown.
     */
    private val _bannerProviders = arrayOf(
        Banners.CarouselPlus,
        Banners.TriggeredMidSizeBannerAfterSignup,
        Banners.EmailVerification
    )

    /**
     * **Order does matter**. The code iterates the array
     * in order and searches for a takeover to display. The first one that is suitable
     * will be shown.
     */
    private val _takeoverProviders = arrayOf(
        Takeovers.GuestPassReception,
        Takeovers.GuestPassesAvailable,
        Takeovers.RemovedFromFamilyPlan,
        Takeovers.AddedToFamilyPlan,
        Takeovers.GuestPassExpired,
        Takeovers.AutoRenew,
        Takeovers.GuestPassExpiring,
        Takeovers.UpdatePhoneNumber,
        Takeovers.FamilyPlanTooltip,
        Takeovers.TriggeredMonthlyTakeover,
        Takeovers.UpsellXP,
        Takeovers.PostSubExpired,
        Takeovers.ConnectionNudgeInviteAccepted
    )

    /**
     * Rebuilt on each query so the baselines reflect the current tracker and purchase state; the
     * any-banner baseline ignores MINIMAL_PLUS appearances, and any baseline may be null.
     */
    private fun makeSpacer(withinDuration: Duration): Spacer {
        return Spacer(
            within = withinDuration,
            takeoverTracker = TakeoverDidAppearTracker.getInstance(),
            bannerTracker = BannerDidAppearTracker.getInstance(),
            baselineTimes = hashMapOf(
                SpacingEvent.AnyBanner to BannerDidAppearTracker
                    .getInstance()
                    .mostRecentAppearDate(excluding = setOf(BannerTrackerKey.MINIMAL_PLUS)),
                SpacingEvent.Login to _userManager.loginTimeInstant,
                SpacingEvent.UpgradeToPlus to _paidProductManager.activeEnthusiastProductInitialPurchaseDate
            )
        )
    }

    /**
     * Returns the controller of the first banner provider that passes spacing and produces one, or
     * null when none does.
     */
    fun shouldShowBanner(activity: RootNavigationActivity, offsetter: HomeTabLayoutTopOffsetter): HomeBannerController? {
        val spacer = makeSpacer(
            withinDuration = if (Preferences.getInstance().getBoolean("DEBUG_SHORTEN_BANNER_SPACING")) {
                Duration.ofMinutes(-2)
            } else {
                Duration.ofDays(-3)
            }
        )

        val context = LocalBannerContext(
            activity = activity,
            offsetter = offsetter,
            lifecycleOwner = _lifecycleOwner,
            paidProductManager = _paidProductManager,
            preferences = _preferences,
            userManager = _userManager,
            planFeatures = _planFeatures
        )

        for (provider in _bannerProviders) {
            // Spacing is checked before makeBanner, so a provider blocked by spacing never runs
            // its own eligibility logic.
            if (spacer.happenedTooRecently(provider.spacingEvents)) {
                continue
            }

            val controller = provider.makeBanner(context)
            if (controller != null) {
                return controller
            }
        }

        return null
    }

    /**
     * Returns an intent for the first takeover to launch; null means either nothing qualified or a
     * provider showed its takeover through the delegate.
     */
    fun shouldShowTakeover(context: Context, firstAppearanceSinceAppLaunch: Boolean): Intent? {
        val spacer = makeSpacer(
            withinDuration = if (Preferences.getInstance().getBoolean("DEBUG_SHORTEN_TAKEOVER_SPACING")) {
                Duration.ofMinutes(-2)
            } else {
                Duration.ofDays(-3)
            }
        )

        // From here on, context refers to this local bundle, not to the Context parameter it
        // wraps.
        val context = LocalTakeoverContext(
            delegate = _delegate,
            context = context,
            paidProductManager = _paidProductManager,
            preferences = _preferences,
            userManager = _userManager,
            planFeatures = _planFeatures,
            firstAppearanceSinceAppLaunch = firstAppearanceSinceAppLaunch
        )

        for (provider in _takeoverProviders) {
            if (spacer.happenedTooRecently(provider.spacingEvents)) {
                continue
            }

            val intent = provider.makeTakeoverIntent(context)
            if (intent != null) {
                return intent
            }

            // A provider with no intent may still show its takeover through the delegate; when it
            // reports doing so, later providers are not tried.
            if (provider.showTakeoverViaDelegate(context)) {
                return null
            }
        }

        return null
    }

    /**
     * Forwards to the wrapped owner, so observers tied to this controller follow that owner's
     * lifecycle.
     */
    override fun getLifecycle(): Lifecycle {
        return _lifecycleOwner.lifecycle
    }
}
