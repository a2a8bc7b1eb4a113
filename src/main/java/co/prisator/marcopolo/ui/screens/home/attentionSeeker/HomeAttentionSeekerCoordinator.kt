/*
 * Base coordinator for home-screen attention seekers. It gathers trackers, preferences, the user
 * manager and app-component services, each defaulting to the application's singletons, so
 * subclasses such as the takeover coordinator can be built with no arguments. Subclasses combine
 * three helpers on each refresh: a Spacer that is rebuilt on every read to judge spacing, a
 * ShowQualifierChecker that is created once, and a factory for the AttentionSeekerContext.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.utils.getLoginTimeInstant
import java.time.Duration

/**
 * Defaults are evaluated at construction, so the application and its app component must already
 * exist; the user manager default uses !! and throws if none is available.
 */
open class HomeAttentionSeekerCoordinator(
    val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    val bannerTracker: BannerDidAppearTracker = BannerDidAppearTracker.instance(),
    val takeoverTracker: TakeoverDidAppearTracker = TakeoverDidAppearTracker.instance(),
    val tooltipTracker: TooltipDidAppearTracker = TooltipDidAppearTracker.instance(),
    val appSessionTracker: AppSessionAttentionSeekerTracker = MPApplication.getInstance().appComponent.appSessionAttentionSeekerTracker,
    val planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    val paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    val preferences: KeyValueStore = Preferences.getInstance(),
    private val storageHubTrashUseCases: StorageHubTrashUseCases = MPApplication.getInstance().appComponent.storageHubTrashUseCases,
    private val appComponent: AppComponent = MPApplication.getInstance().appComponent
) {
    /**
     * A custom getter, so every read builds a new Spacer with freshly read login, upgrade and
     * banner dates and a freshly read debug flag.
     */
    val spacer: Spacer
        get() {
            val d = if (Preferences.getInstance().getBoolean("DEBUG_SHORTEN_BANNER_SPACING"))
                // The span is negative, reaching back from now: two minutes when the debug flag is
                // set, otherwise three days.
                Duration.ofMinutes(-2)
            else
                Duration.ofDays(-3)
            // The banner date covers only the MINIMAL_PLUS key. The login date comes from the user
            // manager and the upgrade date from the paid product manager.
            return Spacer(
                _span = d,
                _userManager = userManager,
                _preferences = preferences,
                _takeoverTracker = takeoverTracker,
                _bannerTracker = bannerTracker,
                _appSessionTracker = appSessionTracker,
                _dates = hashMapOf(
                    SpacingEvent.AnyBanner to BannerDidAppearTracker.instance()
                        .mostRecentAppearDate(setOf(BannerTrackerKey.MINIMAL_PLUS)),
                    SpacingEvent.Login to userManager.getLoginTimeInstant(),
                    SpacingEvent.UpgradeToPlus to paidProductManager.getActiveProductInitialPurchaseDate(),
                ),
                proMembershipDataStore = appComponent.proMembershipDataStore
            )
        }

    /**
     * Lazy, so one checker is built on first use and reused for the coordinator's lifetime.
     */
    val showQualifierChecker by lazy {
        ShowQualifierChecker(
            appComponent = appComponent,
            userManager = ApplicationIntf.getUserManager()!!,
            takeoverTracker = takeoverTracker,
            bannerTracker = bannerTracker,
            preferences = preferences,
        )
    }

    /**
     * Each call makes a new context with a fresh RepositoryBundle, pairing the coordinator's
     * services with the caller's activity, tab offsetter and push flag.
     */
    fun createContext(
        activity: FragmentActivity,
        tabLayoutTopOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
        openedFromPush: Boolean,
    ) = AttentionSeekerContext(
        bannerTracker = bannerTracker,
        takeoverTracker = takeoverTracker,
        tooltipTracker = tooltipTracker,
        experimentManager = appComponent.amplitudeExperimentManager,
        planFeatures = planFeatures,
        preferences = preferences,
        userManager = userManager,
        activity = activity,
        tabLayoutOffsetter = tabLayoutTopOffsetter,
        openedFromPush = openedFromPush,
        storageHubTrashUseCases = storageHubTrashUseCases,
        repositoryBundle = RepositoryBundle(),
        appComponent = appComponent
    )

    /**
     * The description is the value logged as refresh_reason by the takeover coordinator.
     */
    enum class RefreshReason(val description: String) {
        HomeDidAppear("home_did_appear"),
        SubscriptionsInfoUpdated("subscriptions_info_update"),
    }
}
