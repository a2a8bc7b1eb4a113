/*
 * Read-only contract of integer counters and one session flag for analytics; implementers supply
 * every value, and nothing here computes or validates them.
 */
package co.prisator.monetization.analytics

interface SubPlusAnalyticProperties {
    val daysSinceExpired: Int
    val daysSinceLastAppOpen: Int
    val daysSinceLastShow: Int
    val daysSinceLastTakeoverShow: Int
    val didAuthInCurrentSession: Boolean
    val invitesSentL7: Int
    val minsSincePlusIntro: Int
    val minutesPlayed1on1L7: Int
    val minutesPlayedGroupsL7: Int
    val minutesRecorded1on1L7: Int
    val minutesRecordedGroupsL7: Int
}
