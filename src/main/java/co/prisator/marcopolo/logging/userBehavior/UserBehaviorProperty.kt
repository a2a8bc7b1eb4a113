/*
 * Names the user behavior metrics and maps each one to its analytic key.
 */
package co.prisator.marcopolo.logging.userBehavior

enum class UserBehaviorProperty {
    MINUTES_PLAYED_ONE_ON_ONE,
    MINUTES_PLAYED_GROUPS_AND_BROADCASTS,
    MINUTES_RECORDED_ONE_ON_ONE,
    MINUTES_RECORDED_GROUPS_AND_BROADCASTS,
    INVITES_SENT;

    /**
     * Each branch pairs the constant with the passed interval itself, so the interval always
     * matches and only the property selects the name. Every name ends in L7 whatever the interval.
     * The else branch is unreachable while all five constants have a branch.
     */
    fun analyticName(interval: UserBehaviorInterval) = when (Pair(this, interval)) {
        Pair(
            MINUTES_PLAYED_ONE_ON_ONE,
            interval
        ) -> "MinutesPlayed1on1L7"
        Pair(
            MINUTES_RECORDED_ONE_ON_ONE,
            interval
        ) -> "MinutesRecorded1on1L7"
        Pair(
            MINUTES_PLAYED_GROUPS_AND_BROADCASTS,
            interval
        ) -> "MinutesPlayedGroupsL7"
        Pair(
            MINUTES_RECORDED_GROUPS_AND_BROADCASTS,
            interval
        ) -> "MinutesRecordedGroupsL7"
        Pair(
            INVITES_SENT,
            interval
        ) -> "InvitesSentL7"
        else -> "This shouldn't have happened!"
    }
}
