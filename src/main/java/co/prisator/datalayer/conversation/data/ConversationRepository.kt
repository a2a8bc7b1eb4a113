/*
 * Serves conversation data from the local Room DAOs and sends conversation changes to the server
 * through the web service and conversation ops. Local writes follow one order: get a
 * RoomOrmliteTransaction from the factory, run the DAO writes that register with it or take it as
 * an argument, then call refreshOrmLite. Methods that change server state run on Dispatchers.IO
 * and turn thrown exceptions into Result.failure. Hidden-conversation sync fetches xids from the
 * server and sets the hidden flag on the matching local rows.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.domain.ConversationCommon
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.datalayer.conversation.domain.cid
import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.ConversationRemoveUserStatus
import co.prisator.hbmx.mp.XidsIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Holds no mutable state of its own, so each call depends only on its arguments and on what the
 * injected DAOs, services and factories return.
 */
class ConversationRepository(
    private val dao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val conversationWebService: ConversationWebService,
    private val userDao: UserDao,
    private val currentUserManager: CurrentUserManager,
    private val xids: XidsIntf,
    private val analyticTracker: AnalyticTracker,
    private val temporaryConversationDeleter: TemporaryConversationDeleter,
    private val ormliteTransactionFactory: RoomOrmliteTransaction.Factory,
    private val groupBuilder: GroupBuilder,
    private val conversationBridgeFactory: RoomConversationBridgeFactory,
    private val userBridgeFactory: RoomUserBridgeFactory,
    private val conversationOps: ConversationOpsIntf,
    private val testBotDataSource: TestBotDataSource,
) : LogProducer, ConversationRepositoryIntf {

    /**
     * Never throws when the request fails: the failure is logged and replaced by an empty list,
     * and an empty list skips the database write.
     */
    override suspend fun refreshHiddenConversations() {
        getHiddenConversationXids()
            .onFailure { error -> log.warn("Hidden conversation sync request failed. Error: ${error.message}") }
            .getOrDefault(emptyList())
            .let { hiddenConversationXids ->
                if (hiddenConversationXids.isNotEmpty()) {
                    // Only sets hidden to true, so a conversation that is missing from the server
                    // list keeps whatever hidden flag it already has.
                    markAsHidden(hiddenConversationXids)
                }
            }
    }

    override fun getById(id: Long): Flow<ConversationRoom?> {
        return dao.getById(id)
    }

    override fun getXidById(id: Long): Flow<String?> {
        return dao.getXidById(id)
    }

    override fun getBy(xid: String): Flow<ConversationRoom?> {
        return dao.getByXid(xid)
    }

    /**
     * The row is written first and then registered, and refreshOrmLite runs last so that it sees
     * the registered conversation.
     */
    override suspend fun upsert(conversation: ConversationRoom) {
        val ormLiteTx = ormliteTransactionFactory.newInstance()
        dao.upsert(conversation)
        ormLiteTx.register(conversation)
        ormLiteTx.refreshOrmLite()
    }

    override suspend fun findOneOneOneWith(recipientId: UserId): ConversationRoom? {
        return dao.findOneOneOneWith(recipientId)
    }

    /**
     * Results come from IO. The enabled list always starts with the current user when their xid is
     * set and the local lookup finds them; otherwise that part is empty. A failed request is
     * returned unchanged as a failure.
     */
    override suspend fun getUsersSharingPreferences(conversationXid: String) =
        withContext(Dispatchers.IO) {
            val currentUserXid = currentUserManager.currentUserXid
            val currentUser = currentUserXid?.let { xid ->
                listOfNotNull(userDao.getByXid(xid.raw).first())
            } ?: emptyList()

            conversationWebService.getConversationUsersSharingPreferences(conversationXid)
                .fold(
                    onSuccess = { usersSharingPreferencesDto ->
                        val disabledUsers = userDao.getAllByXids(usersSharingPreferencesDto.disabledUserIds).first()
                        val enabledUsers = userDao.getAllByXids(usersSharingPreferencesDto.enabledUserIds).first()
                        Result.success(UsersSharingPreferences(disabledUsers, currentUser + enabledUsers))
                    },
                    onFailure = { error ->
                        Result.failure(error)
                    },
                )
        }

    override suspend fun delete(id: ConversationId, notifyServer: Boolean) {
        temporaryConversationDeleter.delete(id, notifyServer)
    }

    override suspend fun findOrCreateGroup(
        with: List<UserXid>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation,
    ) = groupBuilder.findOrCreate(with, hbmxLocation, location)

    override suspend fun findOrCreateGroup(
        groupTitle: String,
        with: List<UserXid>,
        hbmxLocation: ConversationCreationLocation,
        location: AnalyticSchema.Properties.AFAddCreationLocation,
    ) = groupBuilder.findOrCreate(groupTitle, with, hbmxLocation, location)

    /**
     * Passes the transaction down so that a restored conversation is registered with it before the
     * refresh.
     */
    override suspend fun findOrCreateConversation(
        with: UserId,
        creationLocation: ConversationCreationLocation,
    ): ConversationRoom {
        val ormLiteTx = ormliteTransactionFactory.newInstance()
        val result = findOrCreateConversationWithUser(with.value, creationLocation, ormLiteTx)
        ormLiteTx.refreshOrmLite()
        return result
    }

    override suspend fun findOrCreateConversation(
        with: UserId,
        creationLocation: ConversationCreationLocation,
        configure: (ConversationRoom) -> ConversationRoom,
    ): ConversationRoom {
        val ormLiteTx = ormliteTransactionFactory.newInstance()
        // The find or create step gets a null transaction and so registers nothing itself. The
        // update registers the configured conversation through ormLiteTx, and refreshOrmLite runs
        // only after roomTransaction returns.
        val result = ormLiteTx.roomTransaction {
            val findOrCreatedConversation = findOrCreateConversationWithUser(with.value, creationLocation, null)
            val modifiedConversation = configure(findOrCreatedConversation)
            dao.update(modifiedConversation, ormLiteTx)
            modifiedConversation
        }
        ormLiteTx.refreshOrmLite()
        return result
    }

    /**
     * There are three cases. A live one-on-one conversation is returned as it is. A deleted or
     * hidden one is restored and read again. If there is none, a new conversation is created and
     * tracked, and its row is returned.
     */
    override suspend fun findOrCreateConversationWithUser(
        recipientId: Long,
        creationLocation: ConversationCreationLocation,
        ormliteTransaction: RoomOrmliteTransaction?,
    ): ConversationRoom {
        val existingConversation = dao.getOneOneOneWithRecipient(recipientId).first()

        // Example: an existing row with isHidden true and isDeleted false takes the restore
        // branch, not the early return.
        if (existingConversation == null || existingConversation.isDeleted || existingConversation.isHidden) {
            if (existingConversation != null) {
                dao.restoreConversation(existingConversation.conversationId)
                ormliteTransaction?.register(existingConversation.cid)
                // The fresh read shows the restored flags. If it comes back null, the stale
                // pre-restore row is returned instead.
                return dao.getOneOneOneWithRecipient(recipientId).first() ?: existingConversation
            } else {
                val user = userDao.getBy(recipientId)
                // Reuses the recipient's conversationMapping xid when the user row has one;
                // otherwise a new xid is generated.
                val conversationXid = user?.conversationMapping ?: xids.createConversationXid()
                // Throws a NullPointerException when there is no current user, before anything is
                // created.
                val currentUserId = currentUserManager.currentUserId!!
                // Despite its name, this value is the created ConversationRoom and is what gets
                // returned.
                val conversationId = dao.createOneOnOneWithUsers(currentUserId = currentUserId, recipientId = recipientId, conversationXid = conversationXid)
                // Runs after creation, so both member counts are read from the newly written
                // conversation.
                analyticTracker.track(
                    AnalyticSchema.Convo.Create(
                        conversationXid,
                        creationLocation.name,
                        false,
                        false,
                        false,
                        conversationUserDao.countOfMembersInConversation(conversationId.conversationId),
                        conversationUserDao.countOfUnregisteredMembersInConversation(conversationId.conversationId),
                    ),
                )
                return conversationId
            }
        } else {
            return existingConversation
        }
    }

    override suspend fun bubbleConversation(conversationId: Long) {
        dao.updateBubbledAt(conversationId)
    }

    /**
     * Does nothing when the xid has no local row.
     */
    override suspend fun bubbleConversation(cxid: ConversationXid) {
        val id = dao.getIdBy(cxid)?.value

        if (id != null) {
            dao.updateBubbledAt(id)
        }
    }

    /**
     * Wraps each raw id from the server in a ConversationXid and passes failures through
     * unchanged.
     */
    private suspend fun getHiddenConversationXids(): Result<List<ConversationXid>> {
        return conversationWebService.getHiddenConversations()
            .fold(
                onSuccess = { hiddenConversationsDto ->
                    Result.success(hiddenConversationsDto.conversationIds.map { ConversationXid(it) })
                },
                onFailure = {
                    Result.failure(it)
                },
            )
    }

    private suspend fun markAsHidden(conversationXids: List<ConversationXid>) {
        dao.updateHidden(true, conversationXids.map { it.value })
    }

    /**
     * Not part of the interface, and a direct pass-through to the DAO query.
     */
    fun getAllUnwatchedMessages(conversationId: Long): Flow<List<MessageRoom>> {
        return dao.getAllUnwatchedMessagesV2_DoNotFilterWithoutVideo(conversationId)
    }

    override fun getActive1On1Conversations(): Flow<List<ConversationRoom>> {
        return dao.get1On1Conversations()
    }

    override suspend fun getFirstOtherUserInConvo(cid: ConversationId, filterOut: UserId?): UserRoom? {
        return dao.getFirstOtherUserInConvo(cid, filterOut)
    }

    override suspend fun countStorylineMessages(cid: ConversationId): Long {
        return dao.countStorylineMessages(cid)
    }

    /**
     * The title is written locally before the patch is queued. An exception from the bridge or the
     * queue call gives a failure, but the local title write is not undone.
     */
    override suspend fun updateTitle(conversationId: ConversationId, newTitle: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            dao.updateTitle(conversationId.value, newTitle)
            val conversationBridge = conversationBridgeFactory.create(conversationId.value)
            // Queues only the TITLE flag, so this patch carries no other pending field changes.
            conversationOps.queueRetryablePatch(conversationBridge, EnumSet.of(ConversationChangesAwaitingPatch.TITLE))
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateMuted(conversationId: ConversationId, muted: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val conversationBridge = conversationBridgeFactory.create(conversationId.value)
            // Here a non-null return means an error and null means success, so the value is put
            // into the failure message.
            val updateMuted = conversationOps.updateMuted(conversationBridge, muted)
            if (updateMuted != null) {
                Result.failure(Exception("Failed to update muted state: $updateMuted"))
            } else {
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateRestricted(conversationId: ConversationId, restricted: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val conversationBridge = conversationBridgeFactory.create(conversationId.value)
            // Uses the same null-means-success rule as updateMuted.
            val updateRestricted = conversationOps.updateRestricted(conversationBridge, restricted)
            if (updateRestricted != null) {
                Result.failure(Exception("Failed to update restricted state: $updateRestricted"))
            } else {
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Members are added locally first and the group is then posted to the server. Any status other
     * than NO_ERROR removes the same members in a second transaction and returns a failure naming
     * the status.
     */
    override suspend fun addMembers(conversationId: ConversationId, userIds: List<UserId>): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val ormLiteTx = ormliteTransactionFactory.newInstance()
            val userXids = userIds.map { it.value }
            // Passing ormLiteTx lets the DAO register its changes before this transaction's
            // refresh.
            conversationUserDao.addMembersToConversation(conversationId.value, userXids, ormLiteTx)
            ormLiteTx.refreshOrmLite()

            val conversationBridge = conversationBridgeFactory.create(conversationId.value)
            val response = conversationOps.postGroup(conversationBridge, false)
            if (response.status == ConversationPostStatus.NO_ERROR) {
                Result.success(Unit)
            } else {
                // A new transaction is needed here because the first one has already been
                // refreshed.
                val ormLiteTx = ormliteTransactionFactory.newInstance()
                conversationUserDao.removeMembersFromConversation(conversationId.value, userXids, ormLiteTx)
                ormLiteTx.refreshOrmLite()
                Result.failure(Exception("Failed to add members: ${response.status}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Unlike addMembers, the server is asked first, and the local membership changes only after
     * NO_ERROR, so a rejected removal leaves local data as it was.
     */
    override suspend fun removeMember(conversationId: ConversationId, userId: UserId): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val ormLiteTx = ormliteTransactionFactory.newInstance()
            val conversationBridge = conversationBridgeFactory.create(conversationId.value)
            val userBridge = userBridgeFactory.create(userId.value)
            val response = conversationOps.removeUser(conversationBridge, userBridge)
            if (response.status == ConversationRemoveUserStatus.NO_ERROR) {
                // The transaction made at the start is used only on this success path.
                conversationUserDao.removeMemberFromConversation(conversationId.value, userId.value, ormLiteTx)
                ormLiteTx.refreshOrmLite()
                Result.success(Unit)
            } else {
                Result.failure(Exception("Failed to remove member: ${response.status}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Group conversations are never counted as invited. One-on-one conversations count only when
     * the recipient check below passes.
     */
    override suspend fun isInvitedConversation(conversation: ConversationCommon): Boolean {
        return if (!conversation.isGroup) {
            anyRecipientsUnregistered(conversation)
        } else {
            false
        }
    }

    /**
     * True only if the conversation is not a test bot, has at least one user, and at least one
     * user is unregistered. Example: two users, one unregistered, not a bot, gives true. A bot
     * conversation gives false whatever its users are.
     */
    private suspend fun anyRecipientsUnregistered(conversation: ConversationCommon): Boolean {
        val isBot: Boolean = testBotDataSource.isTestBot(conversation.conversationId)
        val users = dao.getUsers(conversation.cid).first()

        // The isNotEmpty check is redundant with any, which is already false on an empty list, and
        // it does not change the result.
        return !isBot &&
            users.isNotEmpty() &&
            users.any { !it.isRegistered }
    }
}
