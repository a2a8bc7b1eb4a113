/*
 * Defines every home-screen banner as a singleton object of a sealed class that implements
 * BannerProvider. Each object supplies a tracking key in origin and a suspend createBanner, and
 * some also supply showQualifiers, spacingEvents or expirationDate. createBanner reads the
 * AttentionSeekerContext (plan features, paid products, preferences, the app component and the
 * banner tracker). It returns either null, meaning the banner has nothing to show now, or a lambda
 * that builds its Controller. Declarative rules sit in showQualifiers, while createBanner applies
 * checks that need live data; UnlimitedStorageUpsell and HomeMonthlyUpsellBanner rely on
 * qualifiers alone and always return a factory. Conditions are evaluated when createBanner runs,
 * but controllers and most view models are built only when the returned lambda is invoked.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.appFeatures.common.domain.ScreenId
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.experiments.AmplitudeXPFlag
import co.prisator.marcopolo.experiments.AmplitudeXPVariant
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeMonthlyBanner.ui.HomeMonthlyUpsellBannerController
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeMonthlyBanner.ui.HomeMonthlyUpsellBannerViewModel
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeScreenTakeoverPricing.ui.HomeScreenTakeoverPricingBannerController
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.priceIncreaseWinback.ui.PriceIncreaseWinbackNudgeBannerController
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.subscriptionExpired.ui.SubscriptionExpiredNudgeBannerController
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.subscriptionExpired.ui.SubscriptionExpiredNudgeBannerViewModel
import co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.unlimitedStorage.ui.GetUnlimitedStorageBannerController
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator.Controller
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.emailVerify.EmailVerifyBannerController
import co.prisator.marcopolo.ui.screens.home.banners.nudge.planAccess.PlanAccessNudgeBannerController
import co.prisator.marcopolo.ui.screens.home.banners.nudge.planAccess.PlanAccessNudgeBannerType
import co.prisator.marcopolo.ui.screens.home.banners.plusTour.PlusTourBannerController
import co.prisator.marcopolo.ui.screens.home.banners.proBetaAdminOnboarding.ProBetaAdminOnboardingBannerViewController
import co.prisator.marcopolo.ui.screens.home.banners.proEarlyAccess.ProEarlyAccessBannerController
import co.prisator.marcopolo.ui.screens.home.banners.proEarlyAccess.ProEarlyAccessTimeRemainingBannerController
import co.prisator.marcopolo.ui.screens.home.banners.securityCheck.SecurityCheckBannerController
import co.prisator.marcopolo.ui.screens.home.banners.storageTrash.StoragePurchasedFromTrashBannerController
import co.prisator.marcopolo.ui.screens.home.banners.transcription.TranscriptionTrySummarizeController
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckFeatures
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import co.prisator.marcopolo.utils.getCurrentUser

import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess.ProEarlyAccessBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.proEarlyAccess.ProEarlyAccessTimeRemainingBannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.pro_beta_onboarding.ProBetaAdminOnboardingBannerViewModel

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlin.math.max

import kotlinx.coroutines.flow.first

/**
 * Concrete banner types shown on the home screen, one object per banner.
 */
sealed class Banners : BannerProvider {
    /**
     * Needs all of the following: the settings-level security check banner is not due, the plan
     * allows email verification, the stored step is SHOW_HOME, and the account signed up more than
     * seven days ago.
     */
    data object EmailVerification : Banners() {
        /**
         * A separate instance from the one held by SecurityCheck, used here only to defer to the
         * settings banner.
         */
        private val securityCheckFeatures = SecurityCheckFeatures()
        override val origin: BannerTrackerKey = BannerTrackerKey.EMAIL_VERIFICATION
        /**
         * Must stay below origin, because object properties initialize top to bottom and this set
         * reads origin; moved above it, the set would capture null.
         */
        override val spacingEvents: Set<SpacingEvent> = setOf(SpacingEvent.Banner(origin), SpacingEvent.UpgradeToPlus)

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // Both gates must pass. While the security check wants its settings banner, this
            // banner stays hidden whatever the plan allows.
            return if (!securityCheckFeatures.shouldShowSettingsBanner() && localContext.planFeatures.allowEmailVerificationBanner(
                    localContext.userManager
                )
            ) {
                // stored value is the step's ordinal; unknown values fall back to SHOW_HOME
                val storedStep = localContext.preferences.getInteger(
                    "EMAIL_VERIFICATION_BANNER_STEP",
                    Integer.MIN_VALUE
                )
                // Matches by ordinal, so reordering EmailVerificationBannerStep changes which
                // stored number means which step; for example, a stored 0 always maps to the first
                // constant. The Integer.MIN_VALUE default matches no ordinal.
                val bannerStep = EmailVerificationBannerStep.values().firstOrNull { it.ordinal == storedStep }
                    ?: EmailVerificationBannerStep.SHOW_HOME

                // Any step other than SHOW_HOME falls through to null, even when every other check
                // passes.
                if (bannerStep == EmailVerificationBannerStep.SHOW_HOME) {
                    // With no current user, the let block is skipped and the code falls through to
                    // the null below.
                    getCurrentUser(localContext.userManager)?.let {
                        // wait one week before showing this banner the first time
                        if (Instant.ofEpochSecond(it.signupDateSec).plus(7, ChronoUnit.DAYS).isBefore(Instant.now())) {
                            // This non-local return exits createBanner with the factory. A signup
                            // eight days ago passes the check above; one six days ago does not.
                            return { EmailVerifyBannerController(localContext.lifecycleOwner, localContext.tabLayoutOffsetter) }
                        }
                    }
                }

                // Reached when the step is not SHOW_HOME, when there is no current user, or when
                // the signup is seven days old or less.
                return null
            } else return null
        }

        /**
         * These qualifiers are separate from the seven-day signup check in createBanner, so both
         * must hold: a 14-day existing-user login, at most 5 shows, and
         * BannerFirstShownLessThan(28).
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.LoggedInAsExistingUserAtLeastDaysAgo(daysAgo = 14),
                ShowQualifier.BannerNotShownMoreThan(5),
                ShowQualifier.BannerFirstShownLessThan(28),
            )
    }

    // banner for individual plan users w/ remaining guest passes
    data object IndividualPlanNudgeBanner : Banners() {
        /**
         * This object has no showQualifiers override, so createBanner checks dismissal itself
         * through this key.
         */
        override val origin: BannerTrackerKey = BannerTrackerKey.INDIVIDUAL_PLAN_NUDGE

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // All three checks must pass: the user is on the individual plan, a guest pass can be
            // gifted, and the banner has not been dismissed under its own scoped key.
            return if (localContext.paidProductManager.isSubscribedToIndividualPlan &&
                localContext.paidProductManager.canGiftGuestPass() &&
                !localContext.bannerTracker.scoped(origin).hasAlreadyBeenDismissed
            ) {
                {
                    // Receives the whole bannerTracker rather than a scoped one. The INDIVIDUAL
                    // type is the only difference from the controller that FamilyPlanNudgeBanner
                    // builds.
                    PlanAccessNudgeBannerController(
                        _lifecycleOwner = localContext.lifecycleOwner,
                        _offsetter = localContext.tabLayoutOffsetter,
                        _nudgeBannerType = PlanAccessNudgeBannerType.INDIVIDUAL,
                        analyticTracker = localContext.appComponent.analyticTracker,
                        _preferences = localContext.preferences,
                        _bannerTracker = localContext.bannerTracker,
                        _delegate = delegate
                    )
                }
            } else null
        }
    }

    // banner for family plan users w/ remaining guest passes
    data object FamilyPlanNudgeBanner : Banners() {
        /**
         * Like the individual nudge, this object checks dismissal in createBanner because it
         * declares no qualifiers.
         */
        override val origin: BannerTrackerKey = BannerTrackerKey.FAMILY_PLAN_NUDGE

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // Only family plan owners qualify; the guest-pass count is read only after this check
            // passes.
            if (localContext.paidProductManager.isFamilyPlanOwner() &&
                !localContext.bannerTracker.scoped(origin).hasAlreadyBeenDismissed
            ) {
                // A nullable count of remaining group slots.
                val totalGuestPassesRemaining = localContext.paidProductManager.groupPlanManager.groupSlotsRemaining

                // A null count is treated as 0, so an unknown count hides the banner.
                val guestPassesRemainingOnFamily = totalGuestPassesRemaining ?: 0

                // The count must be strictly positive. For example, null → 0 → no banner, while 2
                // → banner.
                val showBanner = guestPassesRemainingOnFamily > 0

                return if (showBanner) {
                    {
                        // The same controller as the individual nudge, built with the FAMILY type.
                        PlanAccessNudgeBannerController(
                            _lifecycleOwner = localContext.lifecycleOwner,
                            _offsetter = localContext.tabLayoutOffsetter,
                            _nudgeBannerType = PlanAccessNudgeBannerType.FAMILY,
                            analyticTracker = localContext.appComponent.analyticTracker,
                            _preferences = localContext.preferences,
                            _bannerTracker = localContext.bannerTracker,
                            _delegate = delegate
                        )
                    }
                } else null
            } else return null
        }
    }

    /**
     * The first of five subscription-expired objects. All five share the same createBanner gate
     * and differ only in messageType, isSequence and the show cap: 3 for the non-sequence versions
     * and 1 for the sequence versions.
     */
    data object SubscriptionExpiredUpsellSubscriptionExpired : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.SUBSCRIPTION_EXPIRED_UPSELL_SUBSCRIPTION_EXPIRED

        /**
         * Limits this version to basic-plan users, at most 3 shows, and only while it has not been
         * dismissed.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.BannerNotShownMoreThan(3),
                ShowQualifier.BannerNotAlreadyDismissed
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // Requires no enthusiast features, no storage features, and an expired product that
            // was not cancelled during its free trial. It also requires the takeover-dismissed
            // preference to be true; that preference defaults to false, so the banner waits until
            // it is written.
            return if (!localContext.planFeatures.hasEnthusiastFeatures &&
                !localContext.planFeatures.hasStorageFeatures &&
                !localContext.paidProductManager.mostRecentExpiredProductCancelledDuringFreeTrialPeriod &&
                localContext.preferences.getBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", false)
            ) {
                {
                    // isSequence is false, and the view model receives a tracker scoped to this
                    // object's own origin.
                    SubscriptionExpiredNudgeBannerController(
                        viewModel = localContext.appComponent.subscriptionExpiredNudgeBannerViewModel(
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                            messageType = SubscriptionExpiredNudgeBannerViewModel.MessageType.SUBSCRIPTION_EXPIRED,
                            isSequence = false
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            } else null
        }
    }

    /**
     * Its gate is identical to the non-sequence version, so both can be eligible at once; the
     * qualifiers below differ only in the cap of 1.
     */
    data object SubscriptionExpiredUpsellSubscriptionExpiredSequence : Banners() {
        override val origin: BannerTrackerKey =
            BannerTrackerKey.SUBSCRIPTION_EXPIRED_UPSELL_SUBSCRIPTION_EXPIRED_SEQUENCE

        /**
         * Caps this sequence version at a single show.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.BannerNotShownMoreThan(1),
                ShowQualifier.BannerNotAlreadyDismissed
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            return if (!localContext.planFeatures.hasEnthusiastFeatures &&
                !localContext.planFeatures.hasStorageFeatures &&
                !localContext.paidProductManager.mostRecentExpiredProductCancelledDuringFreeTrialPeriod &&
                localContext.preferences.getBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", false)
            ) {
                {
                    // The same message as SubscriptionExpiredUpsellSubscriptionExpired, built with
                    // isSequence set to true.
                    SubscriptionExpiredNudgeBannerController(
                        viewModel = localContext.appComponent.subscriptionExpiredNudgeBannerViewModel(
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                            messageType = SubscriptionExpiredNudgeBannerViewModel.MessageType.SUBSCRIPTION_EXPIRED,
                            isSequence = true
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            } else null
        }
    }

    /**
     * The unlimited-storage message, non-sequence version with a cap of 3 shows.
     */
    data object SubscriptionExpiredUpsellUnlimitedStorage : Banners() {
        override val origin: BannerTrackerKey =
            BannerTrackerKey.SUBSCRIPTION_EXPIRED_UPSELL_UNLIMITED_STORAGE

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.BannerNotShownMoreThan(3),
                ShowQualifier.BannerNotAlreadyDismissed
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            return if (!localContext.planFeatures.hasEnthusiastFeatures &&
                !localContext.planFeatures.hasStorageFeatures &&
                !localContext.paidProductManager.mostRecentExpiredProductCancelledDuringFreeTrialPeriod &&
                localContext.preferences.getBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", false)
            ) {
                {
                    // Uses the UNLIMITED_STORAGE message type with isSequence false.
                    SubscriptionExpiredNudgeBannerController(
                        viewModel = localContext.appComponent.subscriptionExpiredNudgeBannerViewModel(
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                            messageType = SubscriptionExpiredNudgeBannerViewModel.MessageType.UNLIMITED_STORAGE,
                            isSequence = false
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            } else null
        }
    }

    /**
     * The unlimited-storage message, sequence version with a cap of 1 show.
     */
    data object SubscriptionExpiredUpsellUnlimitedStorageSequence : Banners() {
        override val origin: BannerTrackerKey =
            BannerTrackerKey.SUBSCRIPTION_EXPIRED_UPSELL_UNLIMITED_STORAGE_SEQUENCE

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.BannerNotShownMoreThan(1),
                ShowQualifier.BannerNotAlreadyDismissed
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            return if (!localContext.planFeatures.hasEnthusiastFeatures &&
                !localContext.planFeatures.hasStorageFeatures &&
                !localContext.paidProductManager.mostRecentExpiredProductCancelledDuringFreeTrialPeriod &&
                localContext.preferences.getBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", false)
            ) {
                {
                    // Uses the UNLIMITED_STORAGE message type with isSequence true.
                    SubscriptionExpiredNudgeBannerController(
                        viewModel = localContext.appComponent.subscriptionExpiredNudgeBannerViewModel(
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                            messageType = SubscriptionExpiredNudgeBannerViewModel.MessageType.UNLIMITED_STORAGE,
                            isSequence = true
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            } else null
        }
    }

    /**
     * The fave-polos message exists only as a sequence version, capped at 1 show.
     */
    data object SubscriptionExpiredUpsellFavePolosSequence : Banners() {
        override val origin: BannerTrackerKey =
            BannerTrackerKey.SUBSCRIPTION_EXPIRED_UPSELL_FAVE_POLOS_SEQUENCE

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.BannerNotShownMoreThan(1),
                ShowQualifier.BannerNotAlreadyDismissed
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            return if (!localContext.planFeatures.hasEnthusiastFeatures &&
                !localContext.planFeatures.hasStorageFeatures &&
                !localContext.paidProductManager.mostRecentExpiredProductCancelledDuringFreeTrialPeriod &&
                localContext.preferences.getBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", false)
            ) {
                {
                    // Uses the FAVE_POLOS message type, always as a sequence.
                    SubscriptionExpiredNudgeBannerController(
                        viewModel = localContext.appComponent.subscriptionExpiredNudgeBannerViewModel(
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                            messageType = SubscriptionExpiredNudgeBannerViewModel.MessageType.FAVE_POLOS,
                            isSequence = true
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            } else null
        }
    }

    /**
     * The qualifiers limit this banner to new users at least 24 hours after signup, with at most 3
     * shows and none after dismissal.
     */
    data object PlusTour : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.PLUS_TOUR

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.NewUser,
                ShowQualifier.BannerNotAlreadyDismissed,
                ShowQualifier.BannerNotShownMoreThan(3),
                ShowQualifier.TimeSinceSignedUp(Duration.ofHours(24))
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // Only users who already have enthusiast features get the tour banner.
            return if (localContext.planFeatures.hasEnthusiastFeatures) {
                {
                    // Fetches the component through getAppComponent(localContext.context) rather
                    // than localContext.appComponent. The referrer is fixed to the signup-purchase
                    // deferral value.
                    PlusTourBannerController(
                        viewModel = getAppComponent(localContext.context).plusTourBannerViewModel(
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                            referrer = AnalyticSchema.Properties.PlusTourBannerReferrer.SIGNUP_PURCHASE_PLUS_TOUR_DEFERRAL
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        localContext.tabLayoutOffsetter, delegate
                    )
                }
            } else null
        }
    }

    /**
     * Has no qualifiers and no tracker check of its own; a single preference flag decides whether
     * it shows.
     */
    data object StoragePurchasedFromTrashScreen : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.STORAGE_PURCHASED_FROM_TRASH_SCREEN

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // Uses the single-argument getBoolean, so the result for a missing key depends on that
            // overload's default.
            if (localContext.preferences.getBoolean("CAN_SHOW_STORAGE_PURCHASED_FROM_TRASH_BANNER")) {
                return {
                    // Receives the whole bannerTracker, not a tracker scoped to this origin.
                    StoragePurchasedFromTrashBannerController(
                        localContext.lifecycleOwner,
                        localContext.tabLayoutOffsetter,
                        localContext.bannerTracker,
                        delegate
                    )
                }
            }
            return null
        }
    }

    /**
     * All eligibility comes from the qualifiers below: basic plan, trash and evergreen storage
     * eligibility, at most 3 shows, not dismissed, and the first sync completed.
     */
    data object UnlimitedStorageUpsell : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.UNLIMITED_STORAGE_UPSELL

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.TrashEligible,
                ShowQualifier.StorageEvergreenEligible,
                ShowQualifier.BannerNotShownMoreThan(3),
                ShowQualifier.BannerNotAlreadyDismissed,
                ShowQualifier.WaitForFirstSyncCompleted,
            )

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // Always returns a factory; createBanner applies no checks of its own.
            return {
                GetUnlimitedStorageBannerController(
                    localContext.lifecycleOwner,
                    localContext.tabLayoutOffsetter,
                    localContext.bannerTracker.scoped(origin),
                    localContext.appComponent.analyticTracker,
                    delegate
                )
            }
        }
    }

    /**
     * Requires the winback use case's requirements, a known renewal plan type, and the matching
     * takeover already dismissed.
     */
    data object PriceIncreaseWinback : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.PRICE_INCREASE_WINBACK

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // When the requirements are not satisfied, the result is null without reading the
            // renewal product.
            return if (localContext.appComponent.canShowPriceIncreaseWinbackUseCase.areRequirementsSatisfied) {
                // The elvis return leaves createBanner with null. planType is read here, before
                // the lambda, so the controller uses the value from the time of this call.
                val planType = localContext.appComponent.priceIncreaseWinbackUseCases.renewalProduct.planType
                    ?: return null

                {
                    PriceIncreaseWinbackNudgeBannerController(
                        viewModel = localContext.appComponent.priceIncreaseWinbackOfferBannerViewModel(
                            planType = planType,
                            scopedTracker = localContext.bannerTracker.scoped(origin),
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            } else null
        }

        /**
         * Shows only after the price-increase winback takeover has been dismissed, and never after
         * this banner itself is dismissed.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BannerNotAlreadyDismissed,
                ShowQualifier.TakeoverDismissed(TakeoverTrackerKey.PRICE_INCREASE_WINBACK),
            )
    }

    /**
     * Needs the feature's home-banner flag and a signup more than 90 days old.
     */
    data object SecurityCheck : Banners() {
        private val securityCheckFeatures = SecurityCheckFeatures()
        override val origin: BannerTrackerKey = BannerTrackerKey.SECURITY_CHECK

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate
        ): (() -> Controller)? {
            // When the feature does not want a home banner, the result is null without looking up
            // the user.
            return if (securityCheckFeatures.shouldShowHomeBanner()) {
                getCurrentUser(localContext.userManager)?.let {
                    // wait 90 days before showing this banner the first time
                    if (Instant.ofEpochSecond(it.signupDateSec).plus(90, ChronoUnit.DAYS).isBefore(Instant.now())) {
                        // For example, a signup 91 days ago returns this factory, while one 89
                        // days ago falls through to null.
                        return { SecurityCheckBannerController(localContext.lifecycleOwner, localContext.tabLayoutOffsetter) }
                    }
                }

                // Reached when there is no current user or the account is 90 days old or newer.
                return null
            } else return null
        }

        /**
         * Allows up to 10 shows, compared with 5 for the email banner, under the same 14-day and
         * 28 limits.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.LoggedInAsExistingUserAtLeastDaysAgo(daysAgo = 14),
                ShowQualifier.BannerNotShownMoreThan(10),
                ShowQualifier.BannerFirstShownLessThan(28)
            )
    }

    /**
     * Gated by an Amplitude experiment flag plus qualifiers that exclude dismissed banners and
     * pro-beta users.
     */
    data object ProEarlyAccess : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.PRO_EARLY_ACCESS

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate,
        ): (() -> Controller)? {
            // Only the TREATMENT variant shows the banner; any other variant returns null.
            // generateExposure is called every time createBanner runs.
            if (localContext.appComponent.amplitudeExperimentManager.generateExposure(AmplitudeXPFlag.PRO_EARLY_ACCESS) == AmplitudeXPVariant.TREATMENT) {
                return {
                    // Builds the view model directly instead of through the app component, passing
                    // the scoped tracker and analytics.
                    ProEarlyAccessBannerController(
                        localContext.lifecycleOwner,
                        ProEarlyAccessBannerViewModel(
                            localContext.bannerTracker.scoped(origin),
                            localContext.appComponent.analyticTracker,
                        ),
                        localContext.tabLayoutOffsetter,
                        delegate
                    )
                }
            }
            return null
        }

        /**
         * The banner is hidden once dismissed or while the user is in the pro beta.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BannerNotAlreadyDismissed,
                ShowQualifier.NotInProBeta,
            )
    }

    /**
     * Shown to pro plan admins whose onboarding is still in progress, for at most 5 shows.
     */
    data object ProBetaAdminOnboarding : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.PRO_BETA_ADMIN_ONBOARDING_FINISH_SETUP

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate,
        ): (() -> Controller)? {
            val component = localContext.appComponent
            // first() suspends until the onboarding flow emits; a null first value means no
            // banner.
            val onboardingData = component.proBetaAdminOnboardingUseCases.onboardingData.first() ?: return null
            // Onboarding data without a current phase also means no banner.
            val phase = onboardingData.currentPhase ?: return null
            // A completed setup needs no onboarding banner.
            if (phase == AnalyticSchema.Properties.ProAdminOnboardingPhase.SETUP_COMPLETE) {
                return null
            }
            if (component.proMembershipRepository.isPaidSubscription()) {
                // no onboarding banner for paid subscriptions
                return null
            }
            // The phase is captured when this lambda is created. The view model tracks impressions
            // once per app session.
            return {
                ProBetaAdminOnboardingBannerViewController(
                    localContext.lifecycleOwner,
                    ProBetaAdminOnboardingBannerViewModel(
                        localContext.bannerTracker.scoped(origin),
                        BannerViewModel.ImpressionTrackingBehavior.EveryAppSession,
                        phase,
                        component.analyticTracker,
                    ),
                    localContext.tabLayoutOffsetter,
                    delegate = delegate,
                )
            }
        }

        /**
         * Restricted to pro plan admins and capped at 5 shows.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.ProPlanAdmin,
                ShowQualifier.BannerNotShownMoreThan(5), // max times to show banner before we expire/dismiss
            )
    }

    /**
     * Shown to pro plan admins while the early-access free trial has days left.
     */
    data object ProEarlyAccessTimeRemaining : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.PRO_EARLY_ACCESS_TIME_REMAINING

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate,
        ): (() -> Controller)? {
            // Suspends until the repository's flow emits its first value; only that value is used.
            val earlyAccessDaysRemaining = localContext.appComponent.proMembershipRepository.proEarlyAccessFreeTrialDaysRemaining.first()
            // For example, null, 0 or a negative count returns null, while 3 days remaining
            // returns the factory.
            if (earlyAccessDaysRemaining != null && earlyAccessDaysRemaining > 0) {
                return {
                    ProEarlyAccessTimeRemainingBannerController(
                        viewModel = ProEarlyAccessTimeRemainingBannerViewModel(
                            localContext.appComponent.analyticTracker,
                            localContext.bannerTracker.scoped(origin),
                        ),
                        lifecycleOwner = localContext.lifecycleOwner,
                        tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                        delegate = delegate
                    )
                }
            }
            return null
        }

        /**
         * The only qualifier is ProPlanAdmin; there is no show cap or dismissal check.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.ProPlanAdmin,
            )
    }

    /**
     * Monthly upsell for basic-plan users after the monthly takeover is dismissed, with its limits
     * reset per month.
     */
    data object HomeMonthlyUpsellBanner : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.HOME_MONTHLY_UPSELL

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate,
        ): (() -> Controller)? {
            // The message type is always AI_FEATURES.
            val displayedFeature = HomeMonthlyUpsellBannerViewModel.MessageType.AI_FEATURES
            // Always returns a factory. The view model is created inside the lambda, so it is
            // built only when the controller is requested.
            return {
                val bannerViewModel = localContext.appComponent.homeMonthlyUpsellBannerViewModel(
                    localContext.bannerTracker.scoped(origin),
                    displayedFeature,
                )
                HomeMonthlyUpsellBannerController(
                    viewModel = bannerViewModel,
                    lifecycleOwner = localContext.lifecycleOwner,
                    tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                    delegate = delegate,
                )
            }
        }

        /**
         * The cap of 3 shows and the dismissal check both apply to the current month, unlike the
         * lifetime qualifiers on other banners.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BasicPlan,
                ShowQualifier.TakeoverDismissed(TakeoverTrackerKey.MONTHLY_UPSELL),
                ShowQualifier.BannerNotShownMoreThanInCurrentMonth(3),
                ShowQualifier.BannerNotAlreadyDismissedInCurrentMonth,
            )
    }

    /**
     * Shown only when a recent unread transcribed message exists and the qualifiers below pass.
     */
    data object TranscriptionTrySummarize : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.TRANSCRIPTION_TRY_SUMMARIZE

        /**
         * The declared type narrows to Set<SpacingEvent.ActiveUser>, which the override allows
         * because Set is covariant.
         */
        override val spacingEvents: Set<SpacingEvent.ActiveUser> = setOf(SpacingEvent.ActiveUser)

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate,
        ): (() -> Controller)? {
            // Reads the time from the component's clock, while the other time checks in this file
            // call Instant.now().
            val clock = localContext.appComponent.clock
            val conversationDao = localContext.appComponent.conversationDao
            // The DAO decides what counts as recent, relative to the instant passed in.
            val hasNoRecentUnreadTranscriptions =
                !conversationDao.hasRecentUnreadTranscribedMessage(
                    clock.instant()
                )
            // Without a recent unread transcription, the banner is not offered.
            if (hasNoRecentUnreadTranscriptions) {
                return null
            }
            // The view model dismisses itself after the banner disappears and tracks impressions
            // on every app open.
            return {
                val viewModel = localContext.appComponent.transcriptionTrySummarizeBannerViewModel(
                    localContext.bannerTracker.scoped(origin),
                    dismissAfterDisappearing = true,
                    impressionTrackingBehavior = BannerViewModel.ImpressionTrackingBehavior.EveryAppOpen,
                )
                // Also receives subscriptionTierUseCases, which no other controller in this file
                // takes.
                TranscriptionTrySummarizeController(
                    viewModel = viewModel,
                    lifecycleOwner = localContext.lifecycleOwner,
                    tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                    delegate = delegate,
                    subscriptionTierUseCases = localContext.appComponent.subscriptionTierUseCases,
                )
            }
        }

        /**
         * Requires that WHAT_TO_WATCH was never opened, at most 3 shows, no dismissal, a completed
         * first sync, and FeatureFlagEnabled(true).
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.NeverOpened(ScreenId.WHAT_TO_WATCH),
                ShowQualifier.BannerNotShownMoreThan(3),
                ShowQualifier.BannerNotAlreadyDismissed,
                ShowQualifier.WaitForFirstSyncCompleted,
                ShowQualifier.FeatureFlagEnabled(true)
            )
    }

    /**
     * Lasts 48 hours from the time the takeover offer was shown, and displays 2 or 1 as its
     * daysLeft value.
     */
    data object HomeScreenTakeoverPricingBanner : Banners() {
        override val origin: BannerTrackerKey = BannerTrackerKey.HOME_SCREEN_TAKEOVER_PRICING_BANNER

        /**
         * The same key feeds both expirationDate and createBanner.
         */
        private const val OFFER_SHOWN_AT_KEY: String = "HOME_SCREEN_TAKEOVER_PRICING_OFFER_SHOWN_AT"

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.BannerNotAlreadyDismissed,
                ShowQualifier.BasicPlan,
            )

        /**
         * Reads through Preferences.getInstance() rather than localContext.preferences. The value
         * is null when the key is absent; otherwise it is 48 hours after the stored instant.
         */
        override val expirationDate: Instant?
            get() {
                return Preferences.getInstance()
                    .getInstant(OFFER_SHOWN_AT_KEY)?.plus(48, ChronoUnit.HOURS)
            }

        override suspend fun createBanner(
            localContext: AttentionSeekerContext,
            delegate: BannerControllerDelegate,
        ): (() -> Controller)? {
            // A feature-manager flag turns off the whole banner.
            if (!localContext.appComponent.monetizationFeatureManager.homeScreenTakeoverPricingAndroid) {
                return null
            }
            // Without a stored offer time, there is no banner.
            val offerShownAt = localContext.preferences.getInstant(OFFER_SHOWN_AT_KEY)
                ?: return null
            // Only show the banner within 48 hours after the offer was shown.
            val hoursSinceOfferShown = ChronoUnit.HOURS.between(offerShownAt, Instant.now())
            // HOURS.between counts whole hours and drops the remainder, so 47h59m gives 47 and
            // still shows the banner, while exactly 48h hides it.
            if (hoursSinceOfferShown >= 48) {
                return null
            }

            // Integer division gives 0 for hours 0–23 and 1 for hours 24–47.
            val daysSinceOfferShown = hoursSinceOfferShown / 24
            // For example, 10 hours gives 2 − 0 = 2 and 30 hours gives 2 − 1 = 1. max only clamps
            // results below zero.
            val bannerDisplayIndex = max(0, 2 - daysSinceOfferShown.toInt())
            // Despite the name, this holds the controller factory; its view model is built only
            // when the factory runs.
            val viewModel: (() -> Controller) = {
                HomeScreenTakeoverPricingBannerController(
                    viewModel = localContext.appComponent.homeScreenTakeoverPricingBannerViewModel(
                        scopedTracker = localContext.bannerTracker.scoped(origin),
                        daysLeft = bannerDisplayIndex,
                    ),
                    lifecycleOwner = localContext.lifecycleOwner,
                    tabLayoutOffsetter = localContext.tabLayoutOffsetter,
                    delegate = delegate,
                )
            }
            // Returns the factory, which carries the daysLeft value computed above.
            return viewModel
        }
    }
}
