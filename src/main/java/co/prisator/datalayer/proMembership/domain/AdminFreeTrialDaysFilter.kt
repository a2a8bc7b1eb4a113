package co.prisator.datalayer.proMembership.domain

/**
 * For users that are not the admin of their pro membership organization, the number
 * of days left in their free trial is null.
 */
internal class AdminFreeTrialDaysFilter() {

    operator fun invoke(
        proMembershipState: ProMembershipState,
        freeTrialDaysLeftRaw: Int?
    ): Int? {

        // Admins get the raw value unchanged, including null. For example, raw 7 gives 7 for an
        // admin and null for a non-admin.
        val freeTrialDaysLeft: Int? =
            if (!proMembershipState.isAdmin()) {
                null
            } else {
                freeTrialDaysLeftRaw
            }
        return freeTrialDaysLeft
    }
}
