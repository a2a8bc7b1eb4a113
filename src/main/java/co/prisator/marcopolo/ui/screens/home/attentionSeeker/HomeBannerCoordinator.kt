package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import android.content.Context
import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.Instant

/**
 * Picks the home screen banner: the Banners providers are tried in order, and the first one that
 * passes spacing and show qualifiers and builds a controller wins. The chosen banner stays current
 * until it is removed or expires.
 */
open class HomeBannerCoordinator : HomeAttentionSeekerCoordinator(), LogProducer {

    /**
     * Builds and drives one banner view.
     */
    interface Controller {
        fun makeBannerView(activity: FragmentActivity): BannerView
        fun hideImmediate()
        fun onAppear(alreadyShowing: Boolean) {}
        fun onAppEnteredForeground() {}
        fun onAppEnteredBackground() {}
    }

    /**
     * Receives the vertical offset to apply to the home tab layout's top.
     */
    interface TabLayoutTopOffsetter {
        fun setTabLayoutTopOffset(yOffset: Int)
    }

    sealed class BannerToShowState {
        /** The current banner is still the one to show; the controller is built on demand. */
        class AlreadyShowing(
            val bannerTrackerKey: BannerTrackerKey,
            val makeBannerController: () -> Controller,
        ) : BannerToShowState()

        class NewBanner(
            val bannerTrackerKey: BannerTrackerKey,
            val makeBannerController: () -> Controller,
        ) : BannerToShowState()

        data object NothingToShow : BannerToShowState()
    }

    /**
     * Order is priority.
     */
    private val providers: Array<Banners> = arrayOf(
        Banners.EmailVerification,
        Banners.IndividualPlanNudgeBanner,
        Banners.FamilyPlanNudgeBanner,
        Banners.SubscriptionExpiredUpsellSubscriptionExpired,
        Banners.SubscriptionExpiredUpsellSubscriptionExpiredSequence,
        Banners.SubscriptionExpiredUpsellUnlimitedStorage,
        Banners.SubscriptionExpiredUpsellUnlimitedStorageSequence,
        Banners.SubscriptionExpiredUpsellFavePolosSequence,
        Banners.PlusTour,
        Banners.StoragePurchasedFromTrashScreen,
        Banners.UnlimitedStorageUpsell,
        Banners.PriceIncreaseWinback,
        Banners.SecurityCheck,
        Banners.ProEarlyAccess,
        Banners.ProBetaAdminOnboarding,
        Banners.ProEarlyAccessTimeRemaining,
        Banners.HomeMonthlyUpsellBanner,
        Banners.TranscriptionTrySummarize,
        Banners.HomeScreenTakeoverPricingBanner,
    )

    private var currentProvider: BannerProvider? = null
    private var currentExpirationDate: Instant? = null
    private val bannerVisible = MutableStateFlow(false)

    /**
     * The tracker name of the current banner, or null when none is shown.
     */
    val currentBannerTrackingName: String?
        get() = currentProvider?.origin?.name

    fun isBannerVisible(): Flow<Boolean> = bannerVisible

    fun currentBannerHasExpired(): Boolean =
        currentExpirationDate?.isBefore(Instant.now()) == true

    fun onCurrentBannerRemoved() {
        currentProvider?.let { bannerTracker.scoped(it.origin).didDismiss() }
        currentProvider = null
        currentExpirationDate = null
        bannerVisible.value = false
    }

    /**
     * bannerTrackerKey is the banner the caller shows now, or null. When the first eligible
     * provider is that banner, AlreadyShowing is returned and no new appearance is recorded.
     */
    suspend fun bannerToShow(
        refreshReason: RefreshReason,
        bannerTrackerKey: BannerTrackerKey?,
        activity: FragmentActivity,
        topOffsetter: TabLayoutTopOffsetter,
        bannerLifeCycleDelegate: BannerControllerDelegate,
    ): BannerToShowState {
        log.info("checking for attention seeker type=banner refresh_reason=${refreshReason.description}")
        val localContext = createContext(activity, topOffsetter, false)

        if (localContext.preferences.getBoolean("TAB_REBOOT_NEEDED")) {
            log.info("bailing check for tab reboot type=banner refresh_reason=${refreshReason.description}")
            return BannerToShowState.NothingToShow
        }

        for (provider in providers) {
            val isCurrent = provider.origin == bannerTrackerKey
            // The shown banner is not held back by its own spacing.
            if (!isCurrent && spacer.happenedTooRecently(provider.spacingEvents)) {
                continue
            }
            if (!showQualifierChecker.requirementsSatisfied(
                    qualifiers = provider.showQualifiers,
                    origin = provider.origin,
                    currentProviderOrigin = bannerTrackerKey,
                    planFeatures = localContext.planFeatures,
                )
            ) {
                continue
            }
            val makeController = provider.createBanner(localContext, bannerLifeCycleDelegate) ?: continue

            if (isCurrent) {
                return BannerToShowState.AlreadyShowing(provider.origin, makeController)
            }

            currentProvider = provider
            currentExpirationDate = provider.expirationDate
            bannerVisible.value = true
            bannerTracker.scoped(provider.origin).didAppear()
            log.info("will show attention seeker type=banner refresh_reason=${refreshReason.description} provider=${provider.origin.name}")
            return BannerToShowState.NewBanner(provider.origin, makeController)
        }

        return BannerToShowState.NothingToShow
    }
}
