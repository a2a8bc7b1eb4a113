/*
 * Summary of the pro plan's admin, members and seat usage, with an optional seat cap.
 */
package co.prisator.proPlan.memberManagement.domain

data class ProPlanManagementSection(
    val admin: ProPlanMember?,
    val memberCount: Int,
    val seatsUsed: Int,
    val maxSeatCount: Int?,
    val maximumSeatCountExceeded: Boolean,
    val members: List<ProPlanMember>
) {
    companion object {
        /**
         * Starting state with no members, where one seat still counts as used and no cap is known.
         */
        fun empty(admin: ProPlanMember?) = ProPlanManagementSection(
            admin = admin,
            memberCount = 0,
            seatsUsed = 1,
            maxSeatCount = null,
            maximumSeatCountExceeded = false,
            members = emptyList()
        )
    }
}
