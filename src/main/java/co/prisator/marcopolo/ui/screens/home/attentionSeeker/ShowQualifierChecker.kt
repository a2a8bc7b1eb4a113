/*
 * Decides whether an attention seeker may be shown by testing a set of show qualifiers against the
 * banner, takeover and tooltip appearance trackers, the current user's signup and login times,
 * stored preferences, pro-beta and subscription state, and the clock. requirementsSatisfied
 * evaluates the qualifiers with all, so it stops at the first one that fails. Each branch reads a
 * tracker scoped either to the calling origin or to the qualifier's own otherOrigin. Branches that
 * use the calling origin pass automatically when the origin is a different kind of tracker key.
 * The isSameYearMonth extension does every calendar-month comparison in the device time zone, and
 * runBlocking lets the pro-membership branches wait on a flow while the method stays
 * non-suspending, so a call blocks the calling thread.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTrackerKey
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.utils.differenceInDays
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.getLoginTimeInstant
import java.time.Duration
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Handles checking the "ShowQualifiers" which determine whether an [AttentionSeeker] should be
 * displayed.
 *
 * @property takeoverTracker the [TakeoverDidAppearTracker]
 * @property bannerTracker the [BannerDidAppearTracker]
 * @property tooltipTracker the [TooltipDidAppearTracker]
 */
class ShowQualifierChecker(
    private val appComponent: AppComponent,
    private val userManager: UserManagerIntf,
    private val takeoverTracker: TakeoverDidAppearTracker = TakeoverDidAppearTracker.instance(),
    private val bannerTracker: BannerDidAppearTracker = BannerDidAppearTracker.instance(),
    private val tooltipTracker: TooltipDidAppearTracker = TooltipDidAppearTracker.instance(),
    private val preferences: KeyValueStore,
) {

    /**
     * Checks whether the [ShowQualifier]s for a provider are satisfied.
     *
     * @param qualifiers the qualifiers to check
     * @param origin the [DidAppearTrackerKey] for the provider
     * @param currentProviderOrigin an optional tracker key if a special exception is required
     * @param planFeatures the current [SubscriptionPlanFeatures] to evaluate against
     *
     * @return whether the requirements have all been satisfied
     */
    fun <T, Key : DidAppearTrackerKey<T>> requirementsSatisfied(
        qualifiers: Set<ShowQualifier>,
        origin: Key,
        currentProviderOrigin: DidAppearTrackerKey<*>? = null,
        planFeatures: SubscriptionPlanFeatures,
    ): Boolean = runBlocking {
        // all returns true for an empty qualifier set, so a provider with no qualifiers is always
        // shown. Evaluation stops at the first false, so later branches, including the ones that
        // wait on a flow, run only when every earlier qualifier passed.
        return@runBlocking qualifiers.all { qualifier ->
            when (qualifier) {

                is ShowQualifier.FeatureFlagEnabled -> {
                    // Only the value carried by the qualifier is read here; no trackers or
                    // services are consulted.
                    qualifier.enabled
                }
                is ShowQualifier.FeatureFlagNotEnabled -> {
                    !qualifier.enabled
                }

                is ShowQualifier.BannerNotAlreadyDismissed -> {
                    // For banner keys this fails permanently once the banner has been dismissed;
                    // takeover and tooltip origins are unaffected.
                    when (origin) {
                        is BannerTrackerKey -> !bannerTracker.scoped(origin).hasAlreadyBeenDismissed
                        else -> true
                    }
                }

                is ShowQualifier.BannerNotAlreadyDismissedInCurrentMonth -> {
                    when (origin) {
                        is BannerTrackerKey -> {
                            val lastDismissedAt = bannerTracker.scoped(origin).lastDismissedAt
                            // A null value means the banner was never dismissed, so it passes. A
                            // dismissal in an earlier month also passes, so a dismissal on the
                            // last day of the previous month no longer blocks the banner on the
                            // first day of this one.
                            lastDismissedAt == null || !lastDismissedAt.isSameYearMonth(Instant.now())
                        }
                        else -> true
                    }
                }

                is ShowQualifier.BasicPlan -> {
                    // Passes only for plans without enthusiast features.
                    !planFeatures.hasEnthusiastFeatures
                }

                is ShowQualifier.BannerNotShownMoreThan -> {
                    when (origin) {
                        is BannerTrackerKey -> {
                            // The current provider re-checking itself bypasses the show limit,
                            // which keeps a banner that is already displayed from failing its own
                            // count.
                            if (origin == currentProviderOrigin) {
                                // If we're re-showing the current provider, don't
                                // make the qualifier fail.
                                true
                            } else {
                                // The comparison is strict, so with times = 3 the check passes
                                // after 0, 1 or 2 earlier shows and fails from the third onward.
                                bannerTracker.scoped(origin).numberOfTimesShown < qualifier.times
                            }
                        }
                        else -> true
                    }
                }
                is ShowQualifier.BannerNotShownMoreThanInCurrentMonth -> {
                    when (origin) {
                        is BannerTrackerKey -> {
                            val datesShown = bannerTracker.scoped(origin).datesShown
                            // Only shows in the current calendar month are counted. With times =
                            // 2, two shows this month fail, while any number of shows in earlier
                            // months do not count.
                            datesShown.filter { it.isSameYearMonth(Instant.now()) }
                                .count() < qualifier.times
                        }
                        else -> true
                    }
                }
                is ShowQualifier.BannerFirstShownLessThan -> {
                    when (origin) {
                        is BannerTrackerKey -> {
                            val firstShownAt = bannerTracker.scoped(origin).firstShownAt
                            // A banner that was never shown counts as 0 days, so it passes
                            // whenever days is positive. With days = 7, a day difference of 6
                            // passes and 7 fails.
                            val days = firstShownAt?.differenceInDays(Instant.now()) ?: 0L
                            days < qualifier.days
                        }
                        else -> true
                    }
                }
                is ShowQualifier.TakeoverNotShownMoreThan -> {
                    when (origin) {
                        is TakeoverTrackerKey -> {
                            val now = Instant.now()
                            val datesShown = takeoverTracker.scoped(origin).datesShown
                            datesShown.filter {
                                // This is a sliding window, not a calendar month. With days = 30
                                // and times = 2, shows 5 and 20 days ago fail the check, but if
                                // one of them was 40 days ago only one show counts and the check
                                // passes.
                                it.differenceInDays(now) < qualifier.days
                            }.count() < qualifier.times
                        }
                        else -> true
                    }
                }
                is ShowQualifier.BannerShownInAPriorMonth -> {
                    // Uses otherOrigin, so it inspects a different banner whatever the caller's
                    // key type. It passes if any recorded show falls outside the current month,
                    // and it fails on an empty history.
                    val datesShown = bannerTracker.scoped(qualifier.otherOrigin).datesShown
                    datesShown.any { !it.isSameYearMonth(Instant.now()) }
                }
                is ShowQualifier.BannerNotShownInAPriorMonth -> {
                    val datesShown = bannerTracker.scoped(qualifier.otherOrigin).datesShown
                    // This is the inverse of the previous branch: it passes when every recorded
                    // show is in the current month, including when there are no shows at all.
                    datesShown.filterNot { it.isSameYearMonth(Instant.now()) }.isEmpty()
                }
                is ShowQualifier.TakeoverFirstShownLessThan -> {
                    when (origin) {
                        is TakeoverTrackerKey -> {
                            val firstShownAt = takeoverTracker.scoped(origin).firstShownAt
                            // This mirrors the banner first-shown rule: never shown means 0 days,
                            // and the check fails once the day difference reaches days.
                            val days = firstShownAt?.differenceInDays(Instant.now()) ?: 0L
                            days < qualifier.days
                        }
                        else -> true
                    }
                }
                is ShowQualifier.TakeoverNotShownWithin -> {
                    val now = Instant.now()
                    // Passes when the other takeover has no show whose day difference is below
                    // days. An empty history passes.
                    takeoverTracker.scoped(qualifier.otherOrigin)
                        .datesShown
                        .filter { it.differenceInDays(now) < qualifier.days }
                        .isEmpty()
                }
                is ShowQualifier.TakeoverLastDismissedInCurrentMonthWithDaysPassed -> {
                    val now = Instant.now()
                    // Passes only if the other takeover was dismissed earlier in this same month
                    // and at least daysToWait days ago. With daysToWait = 3, a difference of 4
                    // passes, a difference of 2 fails, and a dismissal last month fails however
                    // old it is.
                    val lastDismissedAt = takeoverTracker.scoped(qualifier.otherOrigin).lastDismissedAt
                    when {
                        lastDismissedAt == null -> false
                        !lastDismissedAt.isSameYearMonth(now) -> false
                        lastDismissedAt.differenceInDays(now) >= qualifier.daysToWait -> true
                        else -> false
                    }
                }
                is ShowQualifier.TakeoverLastDismissedWithDaysPassed -> {
                    val now = Instant.now()
                    // Same wait as the previous branch but without the month restriction. A
                    // takeover that was never dismissed fails, so the seeker stays hidden until
                    // the dismissal happens.
                    val lastDismissedAt = takeoverTracker.scoped(qualifier.otherOrigin).lastDismissedAt
                    when {
                        lastDismissedAt == null -> false
                        lastDismissedAt.differenceInDays(now) >= qualifier.daysToWait -> true
                        else -> false
                    }
                }
                is ShowQualifier.TakeoverDismissed -> {
                    // Passes only after the other takeover has been dismissed at least once.
                    takeoverTracker.scoped(qualifier.otherOrigin).hasAlreadyBeenDismissed
                }
                is ShowQualifier.TakeoverShownPreviously -> {
                    when (origin) {
                        is TakeoverTrackerKey -> {
                            // Requires this takeover to have appeared before, so it can never
                            // qualify on its first appearance.
                            takeoverTracker.scoped(origin).firstShownAt != null
                        }
                        else -> true
                    }
                }
                is ShowQualifier.TakeoverOncePerMonth -> when (origin) {
                    is TakeoverTrackerKey -> {
                        // A takeover with no recorded appearance passes. Otherwise it passes only
                        // in a month after the most recent appearance, which gives at most one
                        // appearance per calendar month.
                        val mostRecentAppearDate = takeoverTracker.scoped(origin).mostRecentAppearDate
                        mostRecentAppearDate == null || !mostRecentAppearDate.isSameYearMonth(Instant.now())
                    }
                    else -> true
                }
                is ShowQualifier.TooltipNotShownMoreThan -> {
                    when (origin) {
                        is TooltipTrackerKey -> {
                            // Counts every show ever recorded, not only recent ones, and the
                            // comparison is strict.
                            tooltipTracker.scoped(origin).numberOfTimesShown < qualifier.times
                        }
                        else -> true
                    }
                }
                is ShowQualifier.TooltipNotShownWithin -> {
                    val now = Instant.now()
                    // This mirrors TakeoverNotShownWithin for tooltips: it fails if the other
                    // tooltip appeared within the last days.
                    tooltipTracker.scoped(qualifier.otherOrigin)
                        .datesShown
                        .filter { it.differenceInDays(now) < qualifier.days }
                        .isEmpty()
                }
                is ShowQualifier.TooltipNotShownMoreThanInCurrentMonth -> {
                    when (origin) {
                        is TooltipTrackerKey -> {
                            // Counts only this month's shows of this tooltip against times.
                            tooltipTracker.scoped(origin)
                                .datesShown
                                .filter { it.isSameYearMonth(Instant.now()) }
                                .count() < qualifier.times
                        }
                        else -> true
                    }
                }
                is ShowQualifier.TooltipShownPreviously -> {
                    // Depends entirely on whether the other tooltip has appeared before.
                    tooltipTracker.scoped(qualifier.otherOrigin).hasPreviouslyAppeared
                }
                is ShowQualifier.NewUser -> {
                    // The !! throws if there is no current user. The limit is inclusive, so a day
                    // difference of 28 passes and 29 fails.
                    val signupDate = userManager.getCurrentUser()!!.signupDate
                    signupDate.differenceInDays(Instant.now()) <= 28
                }
                is ShowQualifier.BeforeDate -> {
                    // The comparison is strict, so at exactly qualifier.date the check already
                    // fails.
                    Instant.now() < qualifier.date
                }
                is ShowQualifier.LoggedInAsExistingUserAtLeastDaysAgo -> {
                    // New-user logins and unknown login times always pass; existing users must have
                    // logged in at least the given number of days ago.
                    ApplicationIntf.getUserManager()!!.didLoginAsNewUser() || userManager.getLoginTimeInstant()?.let {
                        // toDays counts only whole 24-hour periods. With daysAgo = 2, a login 47
                        // hours ago gives 1 day and fails, while 48 hours gives 2 days and passes.
                        Duration.between(it, Instant.now()).toDays() >= qualifier.daysAgo
                    } ?: true
                }
                is ShowQualifier.TooltipOncePerMonth -> when (origin) {
                    is TooltipTrackerKey -> {
                        // This is the tooltip form of the once-per-month rule: it passes if the
                        // tooltip never appeared or last appeared in an earlier month.
                        val mostRecentAppearDate = tooltipTracker.scoped(origin).mostRecentAppearDate
                        mostRecentAppearDate == null || !mostRecentAppearDate.isSameYearMonth(Instant.now())
                    }
                    else -> true
                }
                is ShowQualifier.WaitForFirstSyncCompleted -> preferences.getBoolean(
                    "INITIAL_SYNC_COMPLETE"
                )
                is ShowQualifier.TrashEligible -> appComponent.paidProductManager.isTrashEligible()
                is ShowQualifier.StorageEvergreenEligible -> appComponent.storageHubTrashUseCases.isInEvergreen()
                is ShowQualifier.SignedUpWithinDays ->
                    userManager.getCurrentUser()!!.signupDate.differenceInDays(Instant.now()) < qualifier.days
                is ShowQualifier.InAppTrashRemindersEnabled -> {
                    // Defaults to true, so in-app trash reminders count as enabled until a value
                    // of false is stored.
                    preferences.getBoolean(
                        "NOTIFICATION_PREFERENCES_ARE_TRASH_REMINDERS_IN_APP_ENABLED",
                        true,
                    )
                }

                is ShowQualifier.NeverOpened -> {
                    // Passes until the given screen has been opened once, and fails from then on.
                    !appComponent.screenDataSource.hasOpened(qualifier.screenId)
                }

                is ShowQualifier.TooltipNeverDismissed -> when (origin) {
                    is TooltipTrackerKey -> !tooltipTracker.scoped(origin).hasAlreadyBeenDismissed
                    else -> true
                }

                is ShowQualifier.InProBetaWithoutConsumerUX -> !appComponent.proBetaActivationUseCases
                    .areConsumerAttentionSeekersEnabledValue()

                is ShowQualifier.NotInProBeta -> when {
                    // With the pro-beta flag off this always passes. With it on, it fails only
                    // when the current tier is Pro.
                    !FeatureManager.freeProBetaAndroid.get() -> true
                    appComponent.subscriptionTierUseCases.currentTierValue != SubscriptionTier.Pro -> true
                    else -> false
                }

                is ShowQualifier.InProBeta -> when {
                    !AppFeatureManager.isFreeProBetaEnabled -> true
                    // first() suspends until the membership flow emits, and this is why the whole
                    // evaluation runs inside runBlocking. The check fails only when the beta is
                    // enabled and the user is not Pro.
                    !appComponent.proMembershipRepository.proMembershipState.first().isPro() -> false
                    else -> true
                }

                is ShowQualifier.ProPlanAdmin -> when {
                    !FeatureManager.freeProBetaAndroid.get() -> true
                    // The same shape as InProBeta, but it requires admin rather than Pro, and it
                    // is gated by the freeProBetaAndroid flag.
                    !appComponent.proMembershipRepository.proMembershipState.first().isAdmin() -> false
                    else -> true
                }

                is ShowQualifier.TimeSinceSignedUp -> {
                    // This compares exact durations without rounding to days. The !! throws if
                    // there is no current user.
                    Duration.between(
                        userManager.getCurrentUser()!!.signupDate,
                        Instant.now(),
                    ) >= qualifier.duration
                }
            }
        }
    }

}

/**
 * Whether both instants fall in the same calendar year and month in the device's time zone.
 */
fun Instant.isSameYearMonth(other: Instant): Boolean {
    // Both instants are converted with the same system zone, so an instant late on the last day of
    // a month in UTC can land in the next month locally, and the result follows the device setting
    // rather than UTC.
    val zone = ZoneId.systemDefault()
    return YearMonth.from(atZone(zone)) == YearMonth.from(other.atZone(zone))
}
