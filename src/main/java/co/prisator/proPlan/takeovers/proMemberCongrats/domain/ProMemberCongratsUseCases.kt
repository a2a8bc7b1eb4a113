/*
 * Works out the admin of the user's pro plan, whether the congrats for that admin is still due,
 * and the polo-waiting model for the one-on-one conversation with them. Each call resolves the
 * inviter afresh from the current membership state; nothing is cached between calls. Only a single
 * xid is kept, so a change of admin makes the congrats due again.
 */
package co.prisator.proPlan.takeovers.proMemberCongrats.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.datalayer.proMembership.domain.ProMembershipUser
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.utilityScreens.poloWaiting.PoloWaitingModel
import kotlinx.coroutines.flow.first

/**
 * The inviter is the admin of the plan the user is a member of; the data store keeps the xid of
 * the last inviter whose congrats was shown.
 */
class ProMemberCongratsUseCases(
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val proMembershipDataStore: ProMembershipDataStore,
    private val conversationDao: ConversationDao,
    private val userDao: UserDao,
    private val messageDao: MessageRoomDao,
    private val avatarBuilder: UserAvatarBuilder,
) : ProMemberCongratsUseCasesIntf {

    /**
     * first() reads the current state and stops collecting; any state other than Member gives
     * null.
     */
    private suspend fun inviter(): ProMembershipUser? =
        (proMembershipRepository.proMembershipState.first() as? ProMembershipState.Member)?.admin

    override suspend fun inviterNotYetShown(): ProMembershipUser? {
        val inviter = inviter() ?: return null
        return inviter.takeIf { it.userXid.raw != proMembershipDataStore.getLastInviterCongratsDisplayedXid() }
    }

    override suspend fun doNotShowForInviterAgain(inviter: ProMembershipUser) {
        proMembershipDataStore.setLastInviterCongratsDisplayedXid(inviter.userXid.raw)
    }

    override suspend fun getPoloWaitingModel(): PoloWaitingModel? {
        // The result is null when the user is no member, when the admin is missing from the local
        // user table, or when no one-on-one conversation exists. The unread count is the size of a
        // list read once, not a live value.
        val inviter = userDao.getBy(inviter()?.userXid ?: return null) ?: return null
        val conversation = conversationDao.findOneOneOneWith(inviter.uid) ?: return null
        val cid = ConversationId(conversation.conversationId)
        return PoloWaitingModel(
            cid = cid,
            unreadCount = messageDao.getUnreadMessages(cid).size,
            recipientAvatar = avatarBuilder.build(inviter),
        )
    }
}
