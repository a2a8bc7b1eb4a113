/*
 * Gives SubPlus analytics a read-only view of user state. Each getter is worked out again on every
 * read, with nothing cached. Most getters pass straight through to a helper object, either a
 * time-since tracker, the session auth flag or a seven-day counter from UserBehaviorProperties.
 * Only paidProductManager has no default, so callers must supply it, and the other collaborators
 * can be swapped in tests. The one derived value is daysSinceExpired, which turns the latest
 * product expiry into a day count measured against the current clock.
 */
package co.prisator.marcopolo.analytics

import co.prisator.common.utils.differenceInDays
import co.prisator.marcopolo.enthusiast.analytics.DaysSinceLastAppOpen
import co.prisator.marcopolo.enthusiast.analytics.DaysSinceLastShow
import co.prisator.marcopolo.enthusiast.analytics.DaysSinceLastTakeoverShow
import co.prisator.marcopolo.enthusiast.analytics.DidAuthInCurrentSession
import co.prisator.marcopolo.enthusiast.analytics.MinsSincePlusIntro
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorInterval
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorProperties
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorProperty
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.domain.PaidProductManagerIntf
import java.time.Instant

/**
 * Collects and retrieves the properties used by SubPlus analytics.
 */
class SubPlusAnalyticProperties(
    private val minsSincePlusIntroProperty: MinsSincePlusIntro = MinsSincePlusIntro(),
    private val daysSinceLastShowProperty: DaysSinceLastShow = DaysSinceLastShow(),
    private val daysSinceLastTakeoverShowProperty: DaysSinceLastTakeoverShow = DaysSinceLastTakeoverShow(),
    private val daysSinceLastAppOpenProeprty: DaysSinceLastAppOpen = DaysSinceLastAppOpen(),
    private val userBehaviorProperties: UserBehaviorProperties = UserBehaviorProperties(),
    private val didAuthInCurrentSessionProperty: DidAuthInCurrentSession = DidAuthInCurrentSession(),
    private val paidProductManager: PaidProductManagerIntf
) : SubPlusAnalyticPropertiesIntf {

    override val minsSincePlusIntro: Int get() {
        return minsSincePlusIntroProperty.minsSince
    }

    override val daysSinceLastShow: Int get() {
        return daysSinceLastShowProperty.daysSince
    }

    override val daysSinceLastTakeoverShow: Int get() {
        return daysSinceLastTakeoverShowProperty.daysSince
    }

    override val daysSinceLastAppOpen: Int get() {
        return daysSinceLastAppOpenProeprty.daysSince
    }

    /**
     * The four minute getters and invitesSentL7 all read the SEVEN_DAYS interval of a
     * UserBehaviorProperty and differ only in which property they ask for.
     */
    override val minutesPlayed1on1L7: Int get() {
        return userBehaviorProperties.get(
            UserBehaviorProperty.MINUTES_PLAYED_ONE_ON_ONE,
            UserBehaviorInterval.SEVEN_DAYS
        ).value
    }

    override val minutesRecorded1on1L7: Int get() {
        return userBehaviorProperties.get(
            UserBehaviorProperty.MINUTES_RECORDED_ONE_ON_ONE,
            UserBehaviorInterval.SEVEN_DAYS
        ).value
    }

    override val minutesRecordedGroupsL7: Int get() {
        return userBehaviorProperties.get(
            UserBehaviorProperty.MINUTES_RECORDED_GROUPS_AND_BROADCASTS,
            UserBehaviorInterval.SEVEN_DAYS
        ).value
    }

    override val minutesPlayedGroupsL7: Int get() {
        return userBehaviorProperties.get(
            UserBehaviorProperty.MINUTES_PLAYED_GROUPS_AND_BROADCASTS,
            UserBehaviorInterval.SEVEN_DAYS
        ).value
    }

    override val invitesSentL7: Int get() {
        return userBehaviorProperties.get(
            UserBehaviorProperty.INVITES_SENT,
            UserBehaviorInterval.SEVEN_DAYS
        ).value
    }

    override val didAuthInCurrentSession: Boolean get() {
        return didAuthInCurrentSessionProperty.didAuth
    }

    /**
     * Returns -1 when there is no expired product, so callers must treat -1 as "never expired" and
     * not as a real day count. Otherwise it takes the day difference between the expiry Instant
     * and now and narrows it to Int.
     */
    override val daysSinceExpired: Int get() {
        return paidProductManager.mostRecentExpiredProductExpiredAt
            ?.let {
                // The clock is read on every access, so the value can grow between two reads of
                // the same instance.
                val now = Instant.now()
                it.differenceInDays(now).toInt()
            }
            ?: -1
    }
}
