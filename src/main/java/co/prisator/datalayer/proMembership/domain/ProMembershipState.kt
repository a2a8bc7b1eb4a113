/*
 * Models pro membership as exactly three cases: None, a Member that carries its admin, or Admin.
 * Each case supplies its own analytics user type.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProUserType

sealed interface ProMembershipState {

    val analyticType: ProUserType

    fun isAdmin() = this is Admin
    /**
     * Member and Admin both count as pro; only None does not.
     */
    fun isPro() = this !is None

    data object None : ProMembershipState {
        override val analyticType: ProUserType = ProUserType.NONE
    }

    data class Member(val admin: ProMembershipUser) : ProMembershipState {
        override val analyticType: ProUserType = ProUserType.MEMBER
    }

    data object Admin : ProMembershipState {
        override val analyticType: ProUserType = ProUserType.ADMIN
    }
}
