/*
 * Serves conversation data from two stores: Room DAOs for ConversationRoom lookups and member
 * lists, and an ORMLite DAO for the older Conversation model, with a web service supplying sharing
 * preferences. Plain lookups return the DAO Flows unchanged, while suspend methods take only the
 * first emitted value as a snapshot. One-on-one creation goes through Room, with xids minting the
 * identifier and conversationAnalytics recording the new conversation. updateNeedsApproval writes
 * to Room first, then loads the ORMLite model to unmute it, so both stores are touched in that
 * order.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversationUser.ConversationUserDao
import co.prisator.marcopolo.datalayer.repository.user.UserDao
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationUserWithUserRoom
import co.prisator.marcopolo.managers.UserManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.UsersSharingPreferences
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.utils.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * A repository for [Conversation] related data.
 */
class ConversationRepository(
    private val dao: ConversationDao = RoomStack.getDatabase().conversationDao(),
    private val ormliteDao: ConversationOrmLiteDaoIntf = ConversationOrmLiteDao(),
    private val conversationUserDao: ConversationUserDao = RoomStack.getDatabase().conversationUserDao(),
    private val conversationWebService: ConversationWebServiceIntf = ConversationWebService(),
    private val userDao: UserDao = RoomStack.getDatabase().userDao(),
    private val userManager: UserManager = MPApplication.getInstance().appComponent.userManagerV2,
    private val conversationOps: ConversationOpsIntf,
    private val xids: XidsIntf,
    private val conversationAnalytics: AnalyticSchema.Convo,
    private val analytics: ConversationAnalytics
) : ConversationRepositoryIntf {

    override fun fetchOrCreateForUser(
        user: User,
        highPriority: Boolean,
        creationLocation: ConversationCreationLocation?
    ): Flow<Conversation> {
        // highPriority is passed unchanged as the second argument of queryOrCreateByRecipient, and
        // the callback-based result is turned into a Flow by asFlow.
        val shouldCreate = highPriority

        return Conversation.queryOrCreateByRecipient(
            user,
            shouldCreate,
            creationLocation
        ).asFlow()
    }

    /**
     * The deprecated lookups read the ORMLite model and take an Int id, while the Room lookups
     * below take a Long id.
     */
    override fun getByIdDeprecated(id: Int): Flow<Conversation?> = ormliteDao.getById(id)

    override fun getByDeprecated(xid: String): Flow<Conversation?> = ormliteDao.getBy(xid)

    override fun getById(id: Long): Flow<ConversationRoom?> = dao.getById(id)

    override fun getBy(xid: String): Flow<ConversationRoom?> = dao.getByXid(xid)

    /**
     * Members are matched on the conversation's conversationId, and each one is paired with its
     * user row.
     */
    override fun getConversationUsersWithUsers(conversation: ConversationRoom): Flow<List<ConversationUserWithUserRoom>> =
        conversationUserDao.getConversationUsersWithUsers(conversation.conversationId)

    override suspend fun getUsersSharingPreferences(conversationXid: String): Result<UsersSharingPreferences> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; if there is no current user xid, or no stored row for it, the
        // current user list is empty.
        val currentUser: List<UserRoom> = userManager.getCurrentUserXid()?.let { currentUser ->
            userDao.getByXid(currentUser).first()?.let { listOf(it) }
        } ?: emptyList()

        // On failure, return@withContext leaves the whole block with the web service exception, so
        // the getOrThrow calls below only run on success.
        val webServiceResponse = conversationWebService
            .getConversationUsersSharingPreferences(conversationXid)
            .onFailure { exception ->
                return@withContext Result.failure(exception)
            }

        val disabledUserIds = webServiceResponse.getOrThrow().disabledUserIds
        // Each xid list is resolved with first(), giving a one-time snapshot; for example, enabled
        // xids [a, b] plus a stored current user c yield enabledUsers [c, a, b].
        val disabledUsers: List<UserRoom> = userDao.getAllByXids(disabledUserIds).first()

        val enableUserIds = webServiceResponse.getOrThrow().enabledUserIds
        val enabledUsers: List<UserRoom> = userDao.getAllByXids(enableUserIds).first()

        val usersSharingPreferences = UsersSharingPreferences(
            disabledUsers = disabledUsers,
            enabledUsers = currentUser + enabledUsers // The current user is always counted among the enabled users
        )

        return@withContext Result.success(usersSharingPreferences)
    }

    suspend fun findOrCreateConversationWithUser(
        recipientId: Long,
        creationLocation: AnalyticSchema.Properties.AFAddCreationLocation
    ): ConversationRoom {
        // Only the first emission of the one-on-one lookup is used, so an existing conversation is
        // found at most once per call.
        val conversation = dao.getOneOneOneWithRecipient(recipientId).first()

        if (conversation != null) {
            // For hidden or deleted conversations we're restoring the conversation
            if (conversation.isDeleted || conversation.isHidden) {
                // The restore runs only when the conversation is deleted or hidden; a visible
                // conversation is returned without any write.
                dao.restoreConversation(conversation.conversationId)
            }

            return conversation
        }

        // New one on one conversation
        val conversationXid = xids.createConversationXid()

        // checkNotNull throws IllegalStateException when there is no current user id, and it does
        // so before any row is created.
        val newConversation = dao.createOneOnOneWithUsers(
            conversationXid,
            checkNotNull(userManager.getCurrentUserId()),
            recipientId
        )

        // Both counts are queried after the insert, so they include the members just added for the
        // new conversation.
        conversationAnalytics.create(
            convoXid = conversationXid,
            creationLocation = creationLocation.value,
            isInitiate = false,
            isRestore = false,
            isForwardThread = false,
            participantCount = conversationUserDao.countOfMembersInConversation(newConversation.conversationId),
            unregisteredCount = conversationUserDao.countOfUnregisteredMembersInConversation(newConversation.conversationId)
        )

        return newConversation
    }

    suspend fun bubbleConversation(conversationId: Long) {
        // Only the bubbled-at value is updated here; the result is not read back.
        dao.updateBubbledAt(conversationId)
    }

    /**
     * Update needs_approval for conversation to false and unmute it
     */
    suspend fun updateNeedsApproval(conversationId: Long): Unit = withContext(Dispatchers.IO) {
        // The Room write runs before the ORMLite lookup, and the !! on that lookup throws if no
        // conversation has this id.
        dao.updateNeedsApproval(conversationId = conversationId, needsApproval = false)

        // updateMuted takes the ORMLite model of the conversation
        val conversation = ormliteDao.getById(conversationId.toInt()).first()!!
        // The loaded model is refreshed before it is handed to updateMuted.
        conversation.refresh().await()

        conversationOps.updateMuted(conversation, false)

        // The unmute is logged with the APPROVAL source, which separates it from mutes changed
        // elsewhere.
        analytics.conversationUnmuted(conversation, ConversationAnalytics.MuteSource.APPROVAL)
    }
}
