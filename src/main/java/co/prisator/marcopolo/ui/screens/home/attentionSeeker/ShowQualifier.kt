/*
 * Defines a closed set of qualifier values, each variant optionally carrying its own parameters:
 * day counts, show limits, a tracker key, a date or a flag value. The interface is sealed, so a
 * when expression over it can be exhaustive, and adding a variant forces every such exhaustive
 * when to handle it.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.appFeatures.common.domain.ScreenId
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipTrackerKey
import java.time.Duration
import java.time.Instant

sealed interface ShowQualifier {

    data object ProPlanAdmin : ShowQualifier
    data object BasicPlan : ShowQualifier
    /**
     * A plain class rather than a data class, so two instances with the same daysAgo are not
     * equal. Equality is by identity, and this holds for every non-data class here.
     */
    class LoggedInAsExistingUserAtLeastDaysAgo(
        val daysAgo: Int,
    ) : ShowQualifier

    data object NewUser : ShowQualifier
    class SignedUpWithinDays(
        val days: Int,
    ) : ShowQualifier

    /**
     * As a data class, two values built from equal durations, such as Duration.ofDays(7) twice,
     * compare equal.
     */
    data class TimeSinceSignedUp(val duration: Duration) : ShowQualifier

    data object InProBeta : ShowQualifier
    data object NotInProBeta : ShowQualifier
    data object InProBetaWithoutConsumerUX : ShowQualifier

    class BeforeDate(
        val date: Instant,
    ) : ShowQualifier

    data object TooltipNeverDismissed : ShowQualifier // this tooltip has never been dismissed

    data object BannerNotAlreadyDismissed : ShowQualifier
    data object BannerNotAlreadyDismissedInCurrentMonth : ShowQualifier
    /**
     * Carries a BannerTrackerKey in otherOrigin, unlike the parameterless banner variants above
     * it.
     */
    class BannerNotShownInAPriorMonth(val otherOrigin: BannerTrackerKey) : ShowQualifier
    class BannerShownInAPriorMonth(val otherOrigin: BannerTrackerKey) : ShowQualifier
    class BannerNotShownMoreThan(val times: Int) : ShowQualifier
    class BannerNotShownMoreThanInCurrentMonth(val times: Int) : ShowQualifier
    class BannerFirstShownLessThan(val days: Int) : ShowQualifier

    data class NeverOpened(val screenId: ScreenId) : ShowQualifier
    class TakeoverFirstShownLessThan(val days: Int) : ShowQualifier
    /**
     * Pairs a count with a day window. Both are plain Ints with no range check, so zero or
     * negative values are kept as given.
     */
    class TakeoverNotShownMoreThan(val times: Int, val days: Int) : ShowQualifier
    class TakeoverDismissed(val otherOrigin: TakeoverTrackerKey) : ShowQualifier
    class TakeoverNotShownWithin(val otherOrigin: TakeoverTrackerKey, val days: Int) : ShowQualifier
    class TakeoverLastDismissedInCurrentMonthWithDaysPassed(val otherOrigin: TakeoverTrackerKey, val daysToWait: Int) : ShowQualifier
    class TakeoverLastDismissedWithDaysPassed(val otherOrigin: TakeoverTrackerKey, val daysToWait: Int) : ShowQualifier

    /**
     * Both flag variants hold the flag's Boolean value itself, not a flag name.
     */
    class FeatureFlagNotEnabled(val enabled: Boolean) : ShowQualifier
    class FeatureFlagEnabled(val enabled: Boolean) : ShowQualifier
    class TooltipShownPreviously(val otherOrigin: TooltipTrackerKey) : ShowQualifier
    class TooltipNotShownWithin(val otherOrigin: TooltipTrackerKey, val days: Int) : ShowQualifier
    class TooltipNotShownMoreThan(val times: Int) : ShowQualifier
    class TooltipNotShownMoreThanInCurrentMonth(val times: Int) : ShowQualifier

    data object WaitForFirstSyncCompleted : ShowQualifier
    data object TrashEligible : ShowQualifier
    data object StorageEvergreenEligible : ShowQualifier
    data object InAppTrashRemindersEnabled : ShowQualifier
    data object TakeoverOncePerMonth : ShowQualifier
    data object TooltipOncePerMonth : ShowQualifier
    data object TakeoverShownPreviously : ShowQualifier
}
