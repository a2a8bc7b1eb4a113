/*
 * Backs the invite-friends screen. getAllContacts turns the user DAO's invite-contact flow into
 * Contact rows and collects it on the injected dispatcher. invitedUsers joins active 1:1
 * conversations with that contact flow to keep the people already invited or already chatting.
 * inviteUser loads the user and takes one of two paths. A registered user gets a conversation and
 * an invite stamp; an unregistered one gets an invite conversation built from a normalized phone
 * and a source batch.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationRepositoryIntf
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.resolveFullName
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDaoIntf
import co.prisator.marcopolo.datalayer.room.entities.formattedPhone
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.utils.PhoneUtils
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FuxInviteFriendsUseCasesImpl(
    private val currentUserManager: CurrentUserManager,
    private val userDao: UserDao,
    private val resourceProvider: ResourceProviderIntf,
    private val sourceBatch: SourceBatchIntf,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    private val analytics: Analytics,
    private val userOrmLiteDao: UserOrmLiteDaoIntf,
    private val legacyConversationRepository: LegacyConversationRepositoryIntf,
    private val conversationRepository: ConversationRepositoryIntf,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FuxInviteFriendsUseCases {

    /**
     * The current user's uid is read once, when the flow is built, not on each emission.
     * hasBeenInvited is true only for a positive inviteSentAt, so 0 means never invited.
     */
    override fun getAllContacts(query: String) =
        userDao.getInviteAllContacts(currentUserUid = currentUserManager.requireCurrentUserUid(), searchQuery = query)
            .map { list ->
                list.map { user ->
                    Contact(
                        userId = user.uid,
                        name = user.resolveFullName(resourceProvider),
                        phoneNumber = user.formattedPhone,
                        isRegistered = user.isRegistered,
                        hasBeenInvited = user.inviteSentAt > 0
                    )
                }
            }
            .flowOn(defaultDispatcher)

    /**
     * The body only assembles flows, so nothing here suspends. combine emits only after both
     * sources have emitted once, then again whenever either changes.
     */
    @Suppress("RedundantSuspendModifier")
    override suspend fun invitedUsers() =
        conversationRepository.getActive1On1Conversations()
            .map { list ->
                val currentUid = currentUserManager.requireCurrentUserUid()
                // Each active conversation becomes its first member other than the current user.
                // Conversations with no such member are dropped by filterNotNull. The current uid
                // is read again on each emission.
                list.map {
                    conversationRepository.getFirstOtherUserInConvo(
                        cid = ConversationId(it.conversationId),
                        filterOut = currentUid
                    )
                }.filterNotNull()
            }
            .combine(getAllContacts("")) { activeConversations, allContacts ->
                val activeConversationsUids = activeConversations.map { it.uid }
                // A contact is kept if either test holds. For example, a contact with inviteSentAt
                // 0 but an active 1:1 conversation is still listed.
                allContacts.filter { contact ->
                    contact.hasBeenInvited || activeConversationsUids.contains(contact.userId)
                }
            }

    /**
     * runCatching turns any exception thrown inside into a failed Result. This includes an unknown
     * id and an unnormalizable phone.
     */
    override suspend fun inviteUser(
        userId: Long,
        inviteSource: InviteSource,
        creationLocation: ConversationCreationLocation,
        senderSourceOfInteraction: SenderSourceOfInteraction
    ) = runCatching {
        withContext(defaultDispatcher) {
            // A missing user throws here, before any conversation work starts.
            val user = userOrmLiteDao.getSingleUser_SogSqyo(userId)
                ?: throw IllegalArgumentException("Unknown userId")

            // Registered users are connected directly. Everyone else takes the link-invite path.
            if (user.isRegistered) {
                legacyConversationRepository.queryOrCreateByRecipient(
                    user = user,
                    sortEmptyByQuality = false,
                    conversationCreationLocation = creationLocation
                )

                // The check reads inviteSentAtSec on the loaded user but writes inviteSentAt
                // through userDao, in epoch seconds. Because of the check, the first invite time
                // is never overwritten.
                if (user.inviteSentAtSec == 0L) {
                    userDao.updateBy(user.id.toLong()) {
                        copy(inviteSentAt = Instant.now().epochSecond)
                    }
                }

                // The ORM user DAO is told of changes after the result is built, so its observers
                // can reload.
                FuxInviteFriendsUseCases.SendInviteResult.ConnectedWithRegisteredUser(user).also { CommonDaoManager.getInstance().userDao.notifyChanges() }
            } else {
                return@withContext createInviteConversation(
                    user,
                    inviteSource,
                    creationLocation,
                    senderSourceOfInteraction
                )
            }
        }
    }

    /**
     * The phone check runs first, so an invalid number throws InvalidPhoneException before any
     * batch is taken or conversation created.
     */
    private fun createInviteConversation(user: User, inviteSource: InviteSource, creationLocation: ConversationCreationLocation, senderSourceOfInteraction: SenderSourceOfInteraction): FuxInviteFriendsUseCases.SendInviteResult.ConnectedWithUnregisteredUser {

        val normalizePhoneNumber = PhoneUtils.getNormalizedNumber(user.phone)
        if (normalizePhoneNumber == null) {
            throw FuxInviteFriendsUseCases.InvalidPhoneException(user)
        }

        // Send link invite.
        val sourceBatchInfo: SourceBatchInfo = sourceBatch.batchIndividual(inviteSource)
        // The completion block stamps the link-sent time, awaits the stored update, and only then
        // reports the interaction. The returned conversation comes from synchronouslyOnMain.
        val conversation =
            InviteUtils.createInvitedConversation(
                user = user,
                sourceBatch = sourceBatchInfo,
                contactsPermissionLevel = contactsPermissionLevelProvider.getContactsPermissionLevel(),
                fuxInviteMetadata = null,
                creationLocation = creationLocation,
                message = null,
                highPriority = false,
                post = true
            ).completeInBackground {
                // Integer division drops milliseconds; for example, 12_345 ms gives 12.
                it.inviteLinkSentAtSec = Date().time / 1000
                it.update().await()
                analytics.reportInteraction(user, it, senderSourceOfInteraction)
            }.synchronouslyOnMain

        // The result carries the batch info used for this invite along with the user and
        // conversation.
        return FuxInviteFriendsUseCases.SendInviteResult.ConnectedWithUnregisteredUser(user, conversation, sourceBatchInfo)
    }
}
