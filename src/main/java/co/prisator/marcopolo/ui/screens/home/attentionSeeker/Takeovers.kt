/*
 * Holds the home-screen takeovers as one closed set of singletons, each implementing
 * TakeoverProvider with an origin tracker key, optional spacingEvents and showQualifiers, and one
 * of two entry points. Most cases override createTakeoverDisplayer: it reads state from the
 * AttentionSeekerContext (preferences, plan features, the paid product manager, use cases on
 * appComponent) and returns either null, meaning "do not show", or a lambda that takes an Activity
 * and a request code and launches the takeover. The others override showTakeoverViaDelegate, which
 * checks eligibility, shows the takeover itself (an activity, or a dialog through the coordinator
 * delegate) and returns whether it did. Side effects that stop a repeat usually sit inside the
 * returned lambda, so they happen only when it is invoked: TakeoverDidAppearTracker appearances,
 * cleared preference flags, reset family plan data. ProBetaReceivedCongrats is an exception and
 * marks its inviter as shown while the displayer is being built.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import android.app.Activity
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.invertedSet
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.testDrives.domain.TestDriveType
import co.prisator.hbmx.mp.GuestPassType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AutoRenewReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.FixSeatsReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PostLapseTakeoverReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverActivity
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.guestPasses.availablePasses.GuestPassExpiringTakeoverActivity
import co.prisator.marcopolo.ui.screens.guestPasses.availablePasses.GuestPassesAvailableActivity
import co.prisator.marcopolo.ui.screens.guestPasses.availablePasses.GuestPassesExpiredActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.shared.BackgroundAudioUpsellProvider
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverController
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.StorageEvergreenTakeoverActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.AddedToFamilyPlanTakeoverActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.GuestPassReceivedTakeoverActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.TestDriveCongratsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.removedFromPlusFamily.RemovedFromPlusFamilyActivity
import co.prisator.marcopolo.ui.screens.testDrives.done.TestDriveDoneTakeoverActivity
import co.prisator.marcopolo.utils.startActivityWithFadeAnimations
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellActivity
import co.prisator.monetization_ui.homeScreenTakeoverPricing.HomeScreenTakeoverPricingTakeoverActivity
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity
import co.prisator.proPlan.takeovers.fixSeats.ProFixSeatsTakeoverActivity
import co.prisator.proPlan.takeovers.proMemberCongrats.ui.ProMemberCongratsActivity
import kotlinx.coroutines.flow.first
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Because the class is sealed, a when over Takeovers can list every case. Each case here is a data
 * object, so there is exactly one instance per takeover.
 */
sealed class Takeovers : TakeoverProvider {
    data object MonthlyUpsell : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.MONTHLY_UPSELL

        override val spacingEvents: Set<SpacingEvent>
            get() {
                // A debug preference removes every spacing rule. The displayer lambda below sets
                // the flag back to false, so the bypass lasts only until the takeover has been
                // launched once.
                if (Preferences.getInstance().getBoolean("DEBUG_SHOW_MONTHLY_TAKEOVER")) {
                    return emptySet()
                }
                // These keys reach AnyTakeover through invertedSet rather than as a plain list, so
                // this rule is built from the complement of the listed trackers.
                val otherTakeovers = listOf(TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT, TakeoverTrackerKey.STORAGE_EVERGREEN)
                // Besides AnyTakeover, 28 is passed both for this takeover's own key and for
                // FUX_UPSELL, and NotRecentlyOnProPlan is added.
                return setOf(
                    SpacingEvent.AnyTakeover(origin, otherTakeovers.invertedSet()),
                    SpacingEvent.TakeoverNotShownWithinTimeframe(origin, 28),
                    SpacingEvent.TakeoverNotShownWithinTimeframe(TakeoverTrackerKey.FUX_UPSELL, 28),
                    SpacingEvent.NotRecentlyOnProPlan,
                )
            }

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // This feature flag chooses between two launch paths: the pricing takeover activity,
            // or an intent chosen by PlusUpsellTakeoverController. Both paths apply the same gate:
            // not opened from a push, and showMonthlyUpsellPermitted set.
            val showBestPlanTakeover = localContext.appComponent.monetizationFeatureManager.homeScreenTakeoverPricingAndroid
            return if (showBestPlanTakeover) {
                if (!localContext.openedFromPush && localContext.planFeatures.showMonthlyUpsellPermitted) {
                    { activity, requestCode ->
                        Preferences.getInstance().setBoolean("DEBUG_SHOW_MONTHLY_TAKEOVER", false)
                        // The caller's request code is passed on, and the tracker key is handed to
                        // the activity so the pricing screen is tied to MONTHLY_UPSELL rather than
                        // the behavioral key.
                        activity.startActivityForResult(
                            HomeScreenTakeoverPricingTakeoverActivity.buildStartIntent(
                                context = activity,
                                referrer = SubPlusOfferReferrer.HOME_SCREEN_TAKEOVER_PRICING_MONTHLY_UPSELL,
                                trackerKey = TakeoverTrackerKey.MONTHLY_UPSELL,
                            ),
                            requestCode,
                        )
                    }
                } else {
                    null
                }
            } else {
                // The controller is created when the displayer is built and is captured by the
                // lambda below.
                val controller = PlusUpsellTakeoverController()
                // This is the same gate as above, written in negated form. When
                // monthlyUpsellVariantIntent yields null, the lambda starts nothing, even though a
                // non-null displayer was returned.
                if (localContext.openedFromPush || !localContext.planFeatures.showMonthlyUpsellPermitted) {
                    null
                } else {
                    { activity, requestCode ->
                        controller.monthlyUpsellVariantIntent(localContext.context)
                            ?.let { intent -> activity.startActivityForResult(intent, requestCode) }
                    }
                }
            }
        }
    }

    data object SubscriptionExpired : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT

        /**
         * A plain val holding a single Login spacing event, built once when the object is
         * initialised.
         */
        override val spacingEvents: Set<SpacingEvent> = setOf(SpacingEvent.Login)

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(ShowQualifier.TakeoverNotShownMoreThan(1, Int.MAX_VALUE))

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // The winback check runs first. When the price-increase winback requirements hold,
            // this takeover returns null, so it never competes with PriceIncreaseWinback, which
            // tests the same use case.
            val priceIncreaseWinbackCanShow =
                localContext.appComponent.canShowPriceIncreaseWinbackUseCase.areRequirementsSatisfied
            if (priceIncreaseWinbackCanShow ||
                !localContext.appComponent.canShowSubscriptionExpiredUseCase.areRequirementsSatisfied
            ) {
                return null
            }

            // Logging only. The product id may print as null when there is no expired product.
            log.info("Most recent expired product: ${localContext.paidProductManager.mostRecentExpiredProduct?.productId}")

            // The request code is ignored. The activity is started with fade animations rather
            // than for a result.
            return { activity, _ ->
                activity.startActivityWithFadeAnimations(
                    SubscriptionExpiredTakeoverActivity.buildStartIntent(
                        context = activity,
                        referrer = PostLapseTakeoverReferrer.HOMESCREEN,
                    ),
                )
            }
        }
    }

    data object AddedToFamilyPlan : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.ADDED_TO_FAMILY_PLAN

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // The pending account name stored in preferences is what triggers this takeover. A
            // null value means nothing is pending.
            val accountName: String? = localContext.preferences.getString("SHOULD_SHOW_FAMILY_PLAN_RECEIVED_FROM")
            return when {
                // The plan feature switch is checked before the account name, so a disabled screen
                // wins even when data is pending.
                !localContext.planFeatures.addedToFamilyPlanScreenEnabled -> null

                accountName == null -> null

                else -> {
                    { activity, requestCode ->
                        val intent =
                            AddedToFamilyPlanTakeoverActivity.buildAddedToFamilyPlanIntent(localContext.context, accountName)

                        // Pending family plan data is reset only when the lambda runs, just before
                        // launching. A displayer that is built but never invoked leaves the data
                        // in place for a later pass.
                        MPApplication.getInstance().paidProductManager.resetPendingFamilyPlanData()
                        activity.startActivityForResult(intent, requestCode)
                    }
                }
            }
        }
    }

    data object GuestPassExpired : Takeovers() {
        override val origin: TakeoverTrackerKey get() = TakeoverTrackerKey.GUEST_PASS_EXPIRED

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // Eligibility rests entirely on GuestPassesExpiredActivity.shouldShow, which reads
            // plan features and preferences.
            return if (GuestPassesExpiredActivity.shouldShow(localContext.planFeatures, localContext.preferences)) {
                { activity, requestCode ->
                    activity.startActivityForResult(
                        GuestPassesExpiredActivity.buildStartIntent(localContext.context),
                        requestCode,
                    )
                }
            } else {
                null
            }
        }
    }

    data object GuestPassExpiring : Takeovers() {
        override val origin: TakeoverTrackerKey get() = TakeoverTrackerKey.GUEST_PASS_EXPIRING

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(ShowQualifier.NotInProBeta)

        /**
         * Shows the takeover directly instead of returning a displayer. It returns true only on
         * the path that starts the activity; every failed check returns false.
         */
        override suspend fun showTakeoverViaDelegate(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): Boolean {
            // User has already seen this takeover
            if (TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.GUEST_PASS_EXPIRING).mostRecentAppearDate != null) {
                // Any earlier recorded appearance under GUEST_PASS_EXPIRING stops the takeover for
                // good. This method does not call didAppear itself.
                return false
            }

            // User is a plus subscriber, no need show this takeover
            if (localContext.paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()) {
                return false
            }

            // User does not have a guest pass
            if (!localContext.paidProductManager.hasActiveGuestPass) {
                return false
            }

            // No expiration date for the active pass means there is nothing to count down to, so
            // nothing is shown.
            val endDate = localContext.paidProductManager.getActiveGuestPassExpirationDate() ?: return false

            // DAYS.between counts whole 24-hour periods and truncates toward zero. A pass ending
            // in 6 days 23 hours gives 6 and passes this check; one ending in exactly 7 days gives
            // 7 and is rejected.
            if (ChronoUnit.DAYS.between(Instant.now(), endDate) >= 7) {
                return false
            }

            // User pass already expired no need to show this takeover.
            if (ChronoUnit.DAYS.between(Instant.now(), endDate) < 0) {
                return false
            }

            // Date of expiration within time that takeover should show
            localContext.activity.startActivity(
                GuestPassExpiringTakeoverActivity.buildStartIntent(
                    localContext.context,
                    SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER,
                ),
            )
            // Started with plain startActivity on localContext.activity, not for a result.
            return true
        }
    }

    data object GuestPassReceived : Takeovers() {
        override val origin: TakeoverTrackerKey get() = TakeoverTrackerKey.GUEST_PASS_RECEPTION

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // A stored value of 0 (the default when unset) means no received-pass takeover has
            // been shown yet. Any non-zero value blocks it, as does the lack of enthusiast
            // features.
            if (!localContext.planFeatures.hasEnthusiastFeatures ||
                localContext.preferences.getLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC") != 0L
            ) {
                return null
            } else {
                // No active guest pass product info means no takeover.
                val productInfo = localContext.paidProductManager.getActiveGuestPassProductInfo() ?: return null

                return when (productInfo.guestPassType) {
                    // Only STANDARD passes produce a displayer; NONE and REFERRAL yield null.
                    GuestPassType.NONE, GuestPassType.REFERRAL -> null

                    GuestPassType.STANDARD -> { activity, requestCode ->
                        activity.startActivityForResult(
                            GuestPassReceivedTakeoverActivity.buildGuestPassReceivedIntent(
                                context = localContext.context,
                                giftedByUserXid = productInfo.giftedByUserXid.orEmpty(),
                                isGiftedByAdmin = productInfo.isGiftedByAdmin,
                            ),
                            requestCode,
                        )
                        // The preference is written after the activity is started, inside the
                        // lambda, so it changes only when the takeover is actually shown.
                        localContext.preferences.apply {
                            // The expiration is stored in epoch seconds. When the pass has no
                            // expiration date, 0 is written, which leaves the check at the top of
                            // this method open for a later pass.
                            setLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC", productInfo.expirationDate?.epochSecond ?: 0L)
                        }
                    }
                }
            }
        }
    }

    data object GuestPassesAvailable : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.GUEST_PASS_AVAILABLE

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // The decision comes from GuestPassesAvailableActivity.shouldShow, which is given no
            // context here.
            return if (GuestPassesAvailableActivity.shouldShow()) {
                { activity, requestCode ->
                    activity.startActivityForResult(GuestPassesAvailableActivity.buildStartIntent(localContext.context), requestCode)
                }
            } else {
                null
            }
        }
    }

    data object StorageEvergreen : Takeovers() {
        override val origin: TakeoverTrackerKey get() = TakeoverTrackerKey.STORAGE_EVERGREEN

        override val spacingEvents: Set<SpacingEvent>
            get() {
                // The same complement-of-keys form as in MonthlyUpsell, listing the expired alert
                // and both upsells.
                val otherTrackers = listOf(
                    TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT,
                    TakeoverTrackerKey.MONTHLY_UPSELL,
                    TakeoverTrackerKey.FUX_UPSELL,
                )
                return setOf(SpacingEvent.AnyTakeover(origin, otherTrackers.invertedSet()))
            }

        override val showQualifiers: Set<ShowQualifier>
            get() {
                // Every eligibility rule for this takeover lives in these qualifiers, including
                // waiting for the first sync to complete.
                return setOf(
                    ShowQualifier.BasicPlan,
                    ShowQualifier.TrashEligible,
                    ShowQualifier.StorageEvergreenEligible,
                    ShowQualifier.TakeoverNotShownMoreThan(1, Int.MAX_VALUE),
                    ShowQualifier.WaitForFirstSyncCompleted,
                )
            }

        override val isSubscriptionsInfoDependent: Boolean
            get() = true

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // Always returns a displayer, since the qualifiers have already done the filtering.
            // The passed request code is ignored in favour of the fixed 63.
            return { activity, _ ->
                activity.startActivityForResult(
                    StorageEvergreenTakeoverActivity.buildStartIntent(
                        context = activity,
                        referrer = StorageAnnouncementTakeoverReferrer.HOMESCREEN,
                    ),
                    63,
                )
                // Records an appearance under this object's own key once the activity has been
                // started.
                TakeoverDidAppearTracker.instance().scoped(origin).didAppear()
            }
        }
    }

    data object HomeScreenTakeoverPricingBehavioral : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.HOME_SCREEN_TAKEOVER_PRICING_BEHAVIORAL

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.TakeoverNotShownMoreThan(1, Int.MAX_VALUE),
            )

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // This is the same monetization flag that MonthlyUpsell uses to choose its path. Here,
            // flag off means no takeover.
            val featureEnabled = localContext.appComponent.monetizationFeatureManager.homeScreenTakeoverPricingAndroid
            if (!featureEnabled) {
                return null
            }

            // The qualification use case is read only when the flag is on.
            val requirementsSatisfied =
                localContext.appComponent.homeScreenTakeoverPricingQualificationUseCase.areRequirementsSatisfied
            if (!requirementsSatisfied) {
                return null
            }

            return { activity: Activity, requestCode: Int ->
                activity.startActivityForResult(
                    HomeScreenTakeoverPricingTakeoverActivity.buildStartIntent(
                        context = activity,
                        referrer = SubPlusOfferReferrer.HOME_SCREEN_TAKEOVER_PRICING_BEHAVIORAL,
                        trackerKey = TakeoverTrackerKey.HOME_SCREEN_TAKEOVER_PRICING_BEHAVIORAL,
                    ),
                    requestCode,
                )
            }
        }
    }

    data object SubscriptionAutoRenew : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.AUTO_RENEW

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override val showQualifiers: Set<ShowQualifier>
            get() {
                // Pairs AUTO_RENEW_RETENTION_OFFER with Int.MAX_VALUE in TakeoverNotShownWithin,
                // and excludes users in the pro beta.
                return setOf(
                    ShowQualifier.TakeoverNotShownWithin(
                        TakeoverTrackerKey.AUTO_RENEW_RETENTION_OFFER,
                        Int.MAX_VALUE,
                    ),
                    ShowQualifier.NotInProBeta,
                )
            }

        override suspend fun showTakeoverViaDelegate(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): Boolean {
            // User has already seen this takeover
            if (TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.AUTO_RENEW).mostRecentAppearDate != null) {
                // Any recorded AUTO_RENEW appearance blocks a repeat.
                return false
            }

            // Are requirements satisfied?
            val requirementsSatisfied =
                localContext.appComponent.canShowSubscriptionExpiringUseCase.areRequirementsSatisfied
            // Eligibility comes from the subscription-expiring use case.
            if (!requirementsSatisfied) {
                return false
            }

            // Show takeover
            delegate.onShowTakeoverAlertDialog(
                TakeoverAlertViewModel.Properties(
                    SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER,
                    SubPlusOfferVariant.PERKS_LIST,
                    AutoRenewReferrer.HOMESCREEN,
                ),
            )
            // The takeover is an alert dialog shown by the delegate, built from the referrer, the
            // perks-list variant and the home-screen auto-renew referrer.
            return true
        }
    }

    data object PriceIncreaseWinback : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.PRICE_INCREASE_WINBACK

        override val showQualifiers: Set<ShowQualifier>
            get() {
                return setOf(ShowQualifier.TakeoverNotShownMoreThan(1, Int.MAX_VALUE))
            }

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // This is the same use case that makes SubscriptionExpired step aside, so at most one
            // of the two produces a displayer.
            val shouldShow = localContext.appComponent.canShowPriceIncreaseWinbackUseCase.areRequirementsSatisfied
            if (!shouldShow) {
                return null
            }

            log.info("Showing price increase winback for product: ${localContext.paidProductManager.mostRecentExpiredProduct?.productId}")

            // The request code is ignored, and the upsell activity is started without a result. It
            // is given the WINBACK offer type and this takeover's tracker key.
            return { activity: Activity, _: Int ->
                activity.startActivity(
                    PriceIncreaseUpsellActivity.buildStartIntent(
                        activity,
                        PriceIncreaseOfferType.WINBACK,
                        SubPlusOfferReferrer.HOMESCREEN,
                        TakeoverTrackerKey.PRICE_INCREASE_WINBACK,
                    ),
                )
            }
        }
    }

    data object ProBetaReceivedCongrats : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.PRO_MEMBERSHIP_RECEIVED_CONGRATS

        override val showQualifiers: Set<ShowQualifier>
            get() {
                // The flag value is read again on each access of showQualifiers.
                return setOf(
                    ShowQualifier.FeatureFlagEnabled(AppFeatureManager.isFreeProBetaEnabled),
                )
            }

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // inviterNotYetShown returning null means there is no inviter to congratulate.
            val useCases = localContext.appComponent.proMemberCongratsUseCases
            val inviter = useCases.inviterNotYetShown() ?: return null
            // The inviter is marked as shown while the displayer is being built, before any
            // launch. If the returned lambda is never invoked, this inviter is still not offered
            // again.
            useCases.doNotShowForInviterAgain(inviter)

            return { activity: Activity, _: Int ->
                activity.startActivityForResult(
                    ProMemberCongratsActivity.buildStartIntent(
                        context = activity,
                        inviterName = inviter.userName,
                    ),
                    65,
                )
                // Records the appearance after starting the congrats activity with the fixed
                // request code 65.
                TakeoverDidAppearTracker.instance().scoped(origin).didAppear()
            }
        }
    }

    data object ProFixSeats : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.PRO_FIX_SEATS

        /**
         * The declared type is narrowed to Set<SpacingEvent.OncePerAppSession>, which still
         * satisfies the Set<SpacingEvent> contract because Set is covariant.
         */
        override val spacingEvents: Set<SpacingEvent.OncePerAppSession> = setOf(
            SpacingEvent.OncePerAppSession(origin),
        )

        override val showQualifiers: Set<ShowQualifier>
            get() {
                // The feature flag is read fresh each time the qualifiers are requested, and
                // showing requires a pro plan admin.
                val featureEnabled: Boolean = FeatureManager.freeProBetaAndroid.get()
                return setOf(
                    ShowQualifier.FeatureFlagEnabled(featureEnabled),
                    ShowQualifier.ProPlanAdmin,
                )
            }

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            val membershipRepository = localContext.appComponent.proMembershipRepository
            // first() suspends until each flow emits once and takes that value. An unknown (null)
            // seat limit yields no takeover.
            val maxSeats = membershipRepository.maxSeatCount.first() ?: return null
            val usedSeats = membershipRepository.seatsUsed.first()
            // The takeover shows only when seats are over-allocated. For example, 5 used of 5
            // returns null, while 6 used of 5 returns a displayer.
            if (usedSeats <= maxSeats) {
                return null
            }

            // show the takeover
            return { activity: Activity, _: Int ->
                activity.startActivityForResult(
                    ProFixSeatsTakeoverActivity.newIntent(
                        activity,
                        FixSeatsReferrer.HOMESCREEN,
                    ),
                    68,
                )
                TakeoverDidAppearTracker.instance().scoped(origin).didAppear()
            }
        }
    }

    data object UpdatePhoneNumber : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.UPDATED_PHONE_NUMBER

        /**
         * Here AnyTakeover is given only this takeover's key, unlike the key-set form used above,
         * and UpgradeToPlus is added.
         */
        override val spacingEvents: Set<SpacingEvent> =
            setOf(SpacingEvent.AnyTakeover(origin), SpacingEvent.UpgradeToPlus)

        override suspend fun showTakeoverViaDelegate(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): Boolean {
            // Shows only when the dialog was never marked as shown and loggedInOrSignedUpRecently
            // returns false for this context.
            if (!localContext.preferences.getBoolean("UPDATE_PHONE_NUMBER_DIALOG_SHOWN") &&
                !loggedInOrSignedUpRecently(localContext)
            ) {
                // The appearance is recorded, the dialog is requested, and the preference is set,
                // so a later call fails the first check and returns false.
                TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.UPDATED_PHONE_NUMBER).didAppear()
                delegate.onShowUpdatePhoneNumberDialog()
                localContext.preferences.setBoolean("UPDATE_PHONE_NUMBER_DIALOG_SHOWN", true)
                return true
            }
            return false
        }
    }

    data object BackgroundAudioUpsellAlert : Takeovers() {
        /**
         * One provider instance per object supplies the origin, the qualifiers and the base
         * checks, which this object shares with other users of BackgroundAudioUpsellProvider.
         */
        private val sharedProvider = BackgroundAudioUpsellProvider()

        override val origin: TakeoverTrackerKey
            get() = sharedProvider.origin

        override val showQualifiers: Set<ShowQualifier>
            get() {
                return sharedProvider.showQualifiers
            }

        override suspend fun showTakeoverViaDelegate(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): Boolean {
            // When the base requirements fail, the flag below is left untouched. It is reset only
            // on the path that shows the dialog.
            if (!sharedProvider.baseShowRequirementsSatisfied()) return false

            // Clear the backgrounded-while-playing flag
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = false

            // Show the takeover
            delegate.onShowTakeoverAlertDialog(
                TakeoverAlertViewModel.Properties(
                    SubPlusOfferReferrer.BACKGROUND_AUDIO_ALERT,
                ),
            )

            return true
        }
    }

    data object First30DaysSignupUpsell : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.FIRST_30_DAYS_SIGNUP_UPSELL

        override val spacingEvents: Set<SpacingEvent>
            get() {
                // Limited to once per app session and withheld while the user was recently on a
                // pro plan.
                return setOf(
                    SpacingEvent.OncePerAppSession(origin),
                    SpacingEvent.NotRecentlyOnProPlan,
                )
            }

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.TakeoverShownPreviously,
                ShowQualifier.TakeoverFirstShownLessThan(30),
                ShowQualifier.TakeoverNotShownMoreThan(2, Int.MAX_VALUE),
            )

        override suspend fun createTakeoverDisplayer(localContext: AttentionSeekerContext, delegate: HomeTakeoverCoordinator.Delegate):
            ((Activity, Int) -> Unit)? {
            // Shown only to users without enthusiast features who can still start an individual
            // free trial.
            return if (
                !localContext.planFeatures.hasEnthusiastFeatures &&
                localContext.paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)
            ) {
                { activity, _ ->
                    activity.startActivityForResult(
                        BestVersionUpsellActivity.buildStartIntent(
                            context = activity,
                            referrer = SubPlusOfferReferrer.SIGNUP_SECOND_SHOW,
                            plan = SelectablePlanType.INDIVIDUAL,
                        ),
                        64,
                    )
                    // Records the appearance after starting the upsell with the fixed request code
                    // 64. The passed request code is ignored.
                    TakeoverDidAppearTracker.instance().scoped(origin).didAppear()
                }
            } else {
                null
            }
        }
    }

    data object RemovedFromFamilyPlan : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.REMOVED_FROM_FAMILY_PLAN

        override val spacingEvents: Set<SpacingEvent> = emptySet()

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // Only whether this preference is null matters; its value is not passed to the intent.
            val removedFrom: String? = localContext.preferences.getString("SHOULD_SHOW_FAMILY_PLAN_REMOVED_FROM")
            return when {
                // The feature switch is checked before the pending value.
                !localContext.planFeatures.removedFromFamilyPlanScreenEnabled -> null

                removedFrom == null -> null

                else -> {
                    { activity, requestCode ->
                        val intent = RemovedFromPlusFamilyActivity.buildStartIntent(localContext.context)
                        // As in AddedToFamilyPlan, pending family plan data is reset only when the
                        // takeover actually launches.
                        MPApplication.getInstance().paidProductManager.resetPendingFamilyPlanData()
                        activity.startActivityForResult(intent, requestCode)
                    }
                }
            }
        }
    }

    data object TestDriveDone : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.TEST_DRIVE_DONE

        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(ShowQualifier.TakeoverNotShownMoreThan(1, Int.MAX_VALUE))

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // A non-null test drive waiting for its end UX means the post-purchase-cancellation
            // drive has finished and its "done" screen is due.
            val shouldShow = localContext.appComponent.testDriveUseCases.let {
                it.testDriveWaitingForEndUXToBeShown(TestDriveType.POST_PURCHASE_CANCELLATION)
            }.let { it != null }

            return if (!shouldShow) {
                null
            } else {
                { activity, _ ->
                    activity.startActivity(TestDriveDoneTakeoverActivity.buildStartIntent(activity))
                    // The appearance is recorded through the tracker on localContext rather than
                    // the TakeoverDidAppearTracker singleton.
                    localContext.takeoverTracker.scoped(origin).didAppear()
                }
            }
        }
    }

    data object TestDriveStarted : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.TEST_DRIVE_START

        override suspend fun createTakeoverDisplayer(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): ((Activity, Int) -> Unit)? {
            // The flag defaults to false, so the takeover shows only after the flag has been set
            // to true.
            return if (!localContext.preferences.getBoolean("SHOW_TEST_DRIVE_STARTED_TAKEOVER", false)) {
                null
            } else {
                { activity, _ ->
                    activity.startActivity(TestDriveCongratsActivity.buildTestDriveStartedIntent(activity))
                    // The flag is cleared after launching, so each time it is set yields one
                    // display.
                    localContext.preferences.setBoolean("SHOW_TEST_DRIVE_STARTED_TAKEOVER", false)
                }
            }
        }
    }

    data object TestDriveOfferPostPurchaseCancellation : Takeovers() {
        override val origin: TakeoverTrackerKey
            get() = TakeoverTrackerKey.TEST_DRIVE_POST_PURCHASE_CANCELLATION

        override suspend fun showTakeoverViaDelegate(
            localContext: AttentionSeekerContext,
            delegate: HomeTakeoverCoordinator.Delegate,
        ): Boolean {
            // Checks run in order: enthusiast users and a disabled three-day test drive flag both
            // return false before the use case is queried.
            return when {
                localContext.planFeatures.hasEnthusiastFeatures -> false

                !FeatureManager.threeDayTestDrivesAndroid.get() -> false

                else -> {
                    // No offerable test drive for this type returns false from the whole method.
                    val room = localContext.appComponent.testDriveUseCases.offerableTestDrive(TestDriveType.POST_PURCHASE_CANCELLATION)
                        ?: return false

                    // The dialog is shown through the delegate with the offered test drive, and
                    // true reports that it was shown.
                    delegate.onShowTestDriveOfferBeginDialog(room)
                    true
                }
            }
        }
    }
}
