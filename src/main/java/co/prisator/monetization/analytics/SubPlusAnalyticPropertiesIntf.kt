/*
 * Declares read-only values an implementer supplies for analytics: one-on-one and group minutes
 * played and recorded, invites sent, a session auth flag, and elapsed time since several events.
 */
package co.prisator.monetization.analytics

interface SubPlusAnalyticPropertiesIntf {
    val minutesPlayed1on1L7: Int
    val minutesRecorded1on1L7: Int
    val minutesPlayedGroupsL7: Int
    val minutesRecordedGroupsL7: Int
    val invitesSentL7: Int
    val didAuthInCurrentSession: Boolean
    val daysSinceLastAppOpen: Int
    val daysSinceLastShow: Int
    val daysSinceLastTakeoverShow: Int
    val minsSincePlusIntro: Int
    val daysSinceExpired: Int
}
