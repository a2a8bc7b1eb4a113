/*
 * Presents one stored conversation row, chosen by conversationId, through the ConversationIntf
 * interface. Every method except getObjectID and deleteObject wraps its work in runBlocking. Reads
 * take the row's current value from conversationDao.getById(...).first() and map it to
 * ConversationAttributes, or wrap linked ids in bridges from the user and backoff timing
 * factories. Writes open a transaction from transactionFactory, read the row, save a modified copy
 * through conversationDao.update and then call refreshOrmLite. The bridge caches nothing, so each
 * call sees the row as it is stored at that moment.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.backofftiming.data.BackoffTimingDao
import co.prisator.datalayer.backofftiming.data.RoomBackoffTimingBridgeFactory
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.hbmx.mp.BackoffTimingIntf
import co.prisator.hbmx.mp.ConversationAttributes
import co.prisator.hbmx.mp.ConversationFields
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.UserIntf

import java.time.Instant

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * The bridge holds only the conversation id and its collaborators, so several bridges for the same
 * id all read and write the same row.
 */
class RoomConversationBridge(
    private val conversationId: Long,
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val testBotDataSource: TestBotDataSource,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val backoffTimingBridgeFactory: RoomBackoffTimingBridgeFactory,
    private val backoffTimingDao: BackoffTimingDao,
    private val userBridgeFactory: RoomUserBridgeFactory,
) : ConversationIntf {

    /**
     * The object id is the decimal text of the numeric row id, so 42 becomes "42".
     */
    override fun getObjectID(): String = conversationId.toString()

    override fun getAttributes(): ConversationAttributes = runBlocking {
        // Only the first value the flow emits is used. If no row exists, the method throws
        // IllegalStateException instead of building partial attributes.
        val conversation = conversationDao.getById(conversationId).first()
            ?: throw IllegalStateException("Conversation not found: $conversationId")
        // Arguments are positional and must follow the constructor's order. createdAt and
        // modifiedAt are stored as epoch milliseconds; a null value becomes Instant.EPOCH.
        // lastActiveAt and inviteLinkNotNowAt are stored as Instants but passed on as epoch
        // seconds, with null becoming 0. For example, an Instant of 90.5 s gives 90.
        // playableVideoPartXid is always null, and a null joinState becomes UNKNOWN.
        ConversationAttributes(
            conversation.xid, // xid
            conversation.createdAt?.let { Instant.ofEpochMilli(it) } ?: Instant.EPOCH, // createdAt
            conversation.isGroup, // group
            conversation.isFamilyGroup, // familyGroup
            conversation.modifiedAt?.let { Instant.ofEpochMilli(it) } ?: Instant.EPOCH, // modifiedAt
            testBotDataSource.isTestBot(conversationId), // isTestBot
            conversation.iconId, // imageXid
            conversation.welcomeVideoXid, // welcomeVideoXid
            conversation.title, // title
            conversation.creationLocation, // creationLocation
            conversation.isPosted, // posted
            conversation.isPostNeeded, // postNeeded
            conversation.lastActiveAt?.epochSecond ?: 0,
            null, // playableVideoPartXid
            conversation.isMuted, // muted
            conversation.isRestricted, // restricted
            conversation.isFavorited, // favorited
            conversation.favoriteSort, // favoritedSort
            conversation.isServiceGroup, // isServiceGroup
            conversation.inviteLinkSentAt ?: 0, // inviteLinkSentAt
            conversation.inviteLinkNotNowAt?.epochSecond ?: 0, // inviteLinkNotNowAt
            conversation.groupShareUrl, // groupshareURL
            conversation.inviteId, // inviteID
            conversation.isBroadcast, // broadcast
            conversation.introMessageXid, // introMessageXid
            conversation.creatorXid, // creatorXid
            conversation.changesAwaitingPatch, //changesAwaitingPatch
            conversation.joinState ?: ConversationJoinState.UNKNOWN, //joinState
            conversation.isExcludedFromUserDiscovery, //isExcludedFromUserDiscovery
            conversation.broadcastViewersCanInvite, //broadcastViewersCanInvite
            conversation.broadcastSharingType, //broadcastSharingType
        )
    }

    override fun getMembersIntf(): HashSet<UserIntf> = runBlocking {
        // Each user id linked to this conversation becomes a new user bridge. If the conversation
        // has no linked users, the set is empty.
        conversationUserDao.getUserIds(conversationId).mapTo(hashSetOf()) {
            userBridgeFactory.create(it)
        }
    }

    override fun getPostBackoffTimingIntf(): BackoffTimingIntf? = runBlocking {
        val conversation = conversationDao.getById(conversationId).first()
            ?: throw IllegalStateException("Conversation not found: $conversationId")
        // A null postBackoffTimingId means no timing is linked, so the method returns null rather
        // than throwing.
        if (conversation.postBackoffTimingId != null) {
            // The stored id is a Long, but the factory is given Int, so the value is narrowed with
            // toInt.
            backoffTimingBridgeFactory.create(conversation.postBackoffTimingId.toInt())
        } else {
            null
        }
    }

    override fun setPostBackoffTimingIntf(timing: BackoffTimingIntf?): Unit = runBlocking {
        // The transaction is created before the read, but only the update below is passed it.
        val transaction = transactionFactory.newInstance()
        val conversation = conversationDao.getById(conversationId).first()
            ?: throw IllegalStateException("Conversation not found: $conversationId")
        // Passing null unlinks the timing. Otherwise the timing's objectId text is parsed with
        // toLong, which throws NumberFormatException for non-numeric text before anything is
        // saved.
        val updatedConversation = if (timing == null) {
            conversation.copy(
                postBackoffTimingId = null,
            )
        } else {
            conversation.copy(
                postBackoffTimingId = timing.objectId.toLong(),
            )
        }
        conversationDao.update(updatedConversation, transaction)
        // refreshOrmLite runs only after the Room update, in the same order that commit uses.
        transaction.refreshOrmLite()
    }

    override fun commit(
        attributes: ConversationAttributes,
        fields: HashSet<ConversationFields>
    ): Unit = runBlocking {
        val transaction = transactionFactory.newInstance()
        // These fields cannot be written by this bridge.
        val fieldsToHandle: Set<ConversationFields> = setOf(
            ConversationFields.MEMBERS,
            ConversationFields.GROUP,
            ConversationFields.TESTBOT,
            ConversationFields.CREATION_LOCATION,
        )
        // The check happens before the row is read, so a rejected request writes nothing. For
        // example, fields {TITLE, GROUP} intersect to {GROUP}, so commit throws and the new title
        // is not saved either. Only the first field of the intersection is named in the message.
        val remainingFields = fields.intersect(fieldsToHandle)
        if (remainingFields.isNotEmpty()) {
            throw UnsupportedOperationException(
                "Unhandled field in RoomConversationBridge::commit: ${remainingFields.first()}"
            )
        }

        val conversation = conversationDao.getById(conversationId).first()
            ?: throw IllegalStateException("Conversation not found: $conversationId")

        // Each column takes its value from attributes only when its field is in fields; every
        // other column keeps its stored value. A requested field that is neither rejected above
        // nor checked here is accepted and changes nothing.
        val updatedConversation = conversation.copy(
            xid = if (fields.contains(ConversationFields.XID)) {
                attributes.xid
            } else {
                conversation.xid
            },
            title = if (fields.contains(ConversationFields.TITLE)) {
                attributes.title
            } else {
                conversation.title
            },
            iconId = if (fields.contains(ConversationFields.IMAGE_XID)) {
                attributes.imageXid
            } else {
                conversation.iconId
            },
            welcomeVideoXid = if (fields.contains(ConversationFields.WELCOME_VIDEO_XID)) {
                attributes.welcomeVideoXid
            } else {
                conversation.welcomeVideoXid
            },
            isPosted = if (fields.contains(ConversationFields.POSTED)) {
                attributes.posted
            } else {
                conversation.isPosted
            },
            isPostNeeded = if (fields.contains(ConversationFields.POST_NEEDED)) {
                attributes.postNeeded
            } else {
                conversation.isPostNeeded
            },
            isMuted = if (fields.contains(ConversationFields.MUTED)) {
                attributes.muted
            } else {
                conversation.isMuted
            },
            isRestricted = if (fields.contains(ConversationFields.RESTRICTED)) {
                attributes.restricted
            } else {
                conversation.isRestricted
            },
            isFavorited = if (fields.contains(ConversationFields.FAVORITED)) {
                attributes.favorited
            } else {
                conversation.isFavorited
            },
            favoriteSort = if (fields.contains(ConversationFields.FAVORITED_SORT)) {
                attributes.favoritedSort
            } else {
                conversation.favoriteSort
            },
            isServiceGroup = if (fields.contains(ConversationFields.SERVICE_GROUP)) {
                attributes.serviceGroup
            } else {
                conversation.isServiceGroup
            },
            inviteLinkSentAt = if (fields.contains(ConversationFields.INVITE_LINK_SENT_AT)) {
                attributes.inviteLinkSentAt
            } else {
                conversation.inviteLinkSentAt
            },
            inviteLinkNotNowAt = if (fields.contains(ConversationFields.INVITE_LINK_NOT_NOW_AT)) {
                // The attribute is epoch seconds and is stored as an Instant. A value of 0 is
                // stored as Instant.EPOCH, not null, and getAttributes reads it back as 0.
                Instant.ofEpochSecond(attributes.inviteLinkNotNowAt)
            } else {
                conversation.inviteLinkNotNowAt
            },
            groupShareUrl = if (fields.contains(ConversationFields.GROUP_SHARE_URL)) {
                attributes.groupshareURL
            } else {
                conversation.groupShareUrl
            },
            inviteId = if (fields.contains(ConversationFields.INVITE_ID)) {
                attributes.inviteID
            } else {
                conversation.inviteId
            },
            isBroadcast = if (fields.contains(ConversationFields.BROADCAST)) {
                attributes.broadcast
            } else {
                conversation.isBroadcast
            },
            createdAt = if (fields.contains(ConversationFields.CREATED_AT)) {
                // Here the Instant is converted to epoch milliseconds, unlike the seconds-based
                // Instants. For example, an Instant of 2 s is stored as 2000.
                attributes.createdAt.toEpochMilli()
            } else {
                conversation.createdAt
            },
            modifiedAt = if (fields.contains(ConversationFields.MODIFIED_AT)) {
                attributes.modifiedAt.toEpochMilli()
            } else {
                conversation.modifiedAt
            },
            lastActiveAt = if (fields.contains(ConversationFields.LAST_ACTIVE_AT)) {
                // Like inviteLinkNotNowAt, this value is in epoch seconds, so 0 is stored as
                // Instant.EPOCH.
                Instant.ofEpochSecond(attributes.lastActiveAt)
            } else {
                conversation.lastActiveAt
            },
            changesAwaitingPatch = if (fields.contains(ConversationFields.CHANGES_AWAITING_PATCH)) {
                attributes.changesAwaitingPatch
            } else {
                conversation.changesAwaitingPatch
            },
        )
        // All selected columns are saved in one update of the whole copied row, within the
        // transaction created at the start of this call.
        conversationDao.update(updatedConversation, transaction)
        // refreshOrmLite runs after the update, as in setPostBackoffTimingIntf.
        transaction.refreshOrmLite()
    }

    override fun deleteObject() {
        // Deletion is never performed; every call throws.
        throw UnsupportedOperationException("conversation delete not supported")
    }
}
