/*
 * Gives fixed analytic properties: every minute, day and invite count is zero and the auth flag is
 * false, except daysSinceExpired.
 */
package co.prisator.monetization_ui.mocks

import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf

internal class MockSubPlusAnalyticProperties() : SubPlusAnalyticPropertiesIntf {
    override val minsSincePlusIntro = 0

    override val daysSinceLastShow = 0

    override val daysSinceLastTakeoverShow = 0

    override val daysSinceLastAppOpen = 0

    override val minutesPlayed1on1L7 = 0

    override val minutesRecorded1on1L7 = 0

    override val minutesRecordedGroupsL7 = 0

    override val minutesPlayedGroupsL7 = 0

    override val invitesSentL7 = 0

    override val didAuthInCurrentSession = false

    /**
     * This is the only non-zero value, so code that reads it sees an expiry four days in the past
     * rather than zero.
     */
    override val daysSinceExpired = 4
}
