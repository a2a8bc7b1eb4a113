package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.user.UserXid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class ProMembershipStateCollector(
    private val collector: FlowCollector<ProMembershipState>,
    private val repository: ProMembershipRepository
) : FlowCollector<String?> {

    /**
     * A null xid gives None, the current user's xid gives Admin, and any other xid gives Member.
     */
    override suspend fun emit(value: String?) {
        if (value == null) {
            collector.emit(ProMembershipState.None) // The user is not the member of anyone's Pro Membership.
            return
        }

        // Here the user either admin of Pro Membership or a member of someone's Pro Membership. Need to check:
        if (value == repository.currentUserManager.currentUserXid?.raw) {
            // The current user is admin:
            collector.emit(ProMembershipState.Admin)
            return
        }

        // The user is member of somebody's Pro Membership.
        val advertiser = repository.admin.first()
        if (advertiser == null) {
            // The admin is not stored locally yet, so a placeholder user is shown.
            collector.emit(ProMembershipState.Member(ProMembershipUser.getUnknown()))
        } else {
            if (advertiser.xid == null) {
                // Throwing here ends the collection.
                throw IllegalArgumentException("Unexpected admin User without the server id (xid). Are they registered?")
            }
            val smallImageUrl = repository.userImageUrlBuilder.build(advertiser)
            val shortName = repository.userTitleBuilder.getShortTitle(advertiser)
            collector.emit(
                ProMembershipState.Member(
                    ProMembershipUser(
                        userXid = UserXid(advertiser.xid!!),
                        userImageUrl = smallImageUrl,
                        userName = shortName.orEmpty()
                    )
                )
            )
        }
    }
}
