package co.prisator.proPlan.takeovers.proMemberCongrats.domain

import co.prisator.datalayer.proMembership.domain.ProMembershipUser
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel

/**
 * What the pro member congrats takeover needs: whom to thank, remembering that it was shown, and
 * the inviter's conversation for the polo waiting step.
 */
interface ProMemberCongratsUseCasesIntf {
    /**
     * The admin who brought this user onto the pro plan, while no congrats has been shown for
     * them; null when the user is no plan member or the congrats for this admin was shown.
     */
    suspend fun inviterNotYetShown(): ProMembershipUser?

    suspend fun doNotShowForInviterAgain(inviter: ProMembershipUser)

    /**
     * The 1:1 conversation with the inviting admin, with its unread count and the admin's avatar;
     * null when the user is no plan member or has no conversation with the admin.
     */
    suspend fun getPoloWaitingModel(): PoloWaitingModel?
}
