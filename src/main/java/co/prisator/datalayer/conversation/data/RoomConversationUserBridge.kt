/*
 * Represents one conversation-user row, identified by its id, as a ConversationUserIntf. The row
 * is not cached: each getter reads it again through the DAO flow, blocking the calling thread with
 * runBlocking and taking only the first emission. commit reads the current row, overlays only the
 * fields named in the set and writes the result through a new transaction. The related
 * conversation and user objects are built on demand through the injected factories.
 */
package co.prisator.datalayer.conversation.data

import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.RoomUserBridgeFactory
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.ConversationUserAttributes
import co.prisator.hbmx.mp.ConversationUserFields
import co.prisator.hbmx.mp.ConversationUserIntf
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.MessageIntf
import co.prisator.hbmx.mp.UserIntf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * Room-backed bridge wrapping ConversationUserRoom.
 * Lazy-loads from DB on getters and updates via DAO on commit.
 */
internal class RoomConversationUserBridge(
    private val conversationUserId: Long,
    private val conversationUserDao: ConversationUserDao,
    private val transactionFactory: RoomOrmliteTransaction.Factory,
    private val conversationBridgeFactory: RoomConversationBridgeFactory,
    private val userBridgeFactory: RoomUserBridgeFactory
) : ConversationUserIntf {

    /**
     * If the row is missing this throws IllegalStateException, and a stored null role is reported
     * as UNKNOWN.
     */
    override fun getAttributes(): ConversationUserAttributes = runBlocking {
        val room = checkNotNull(conversationUserDao.getById(conversationUserId).first()) {
            "ConversationUser not found: $conversationUserId"
        }
        ConversationUserAttributes(
            room.isAdmin,
            room.role ?: ConversationUserRole.UNKNOWN
        )
    }

    /**
     * Only fields in the set are taken from attributes, and the rest keep their stored values. For
     * example, with fields = {ROLE}, the role changes while isAdmin stays as stored.
     */
    override fun commit(attributes: ConversationUserAttributes, fields: HashSet<ConversationUserFields>) {
        runBlocking {
            val txn = transactionFactory.newInstance()
            val room = checkNotNull(conversationUserDao.getById(conversationUserId).first()) {
                "ConversationUser not found: $conversationUserId"
            }
            val updated = room.copy(
                isAdmin = if (ConversationUserFields.ADMIN in fields) attributes.admin else room.isAdmin,
                role = if (ConversationUserFields.ROLE in fields) attributes.role else room.role
            )
            // The update runs inside the new transaction, and refreshOrmLite is called only after
            // the update has been issued.
            conversationUserDao.update(updated, txn)
            txn.refreshOrmLite()
        }
    }

    override fun deleteObject() {
        // Callers always get UnsupportedOperationException, so rows cannot be removed through this
        // bridge.
        throw UnsupportedOperationException("deleteObject not supported")
    }

    /**
     * Returns null when the row no longer exists, whereas getAttributes and commit throw.
     */
    override fun getConversationIntf(): ConversationIntf? = runBlocking {
        conversationUserDao.getById(conversationUserId).first()?.let {
            conversationBridgeFactory.create(it.conversationId)
        }
    }

    override fun getUserIntf(): UserIntf? = runBlocking {
        conversationUserDao.getById(conversationUserId).first()?.let {
            userBridgeFactory.create(it.userId)
        }
    }

    override fun getLastWatchedMessageIntf(): MessageIntf? {
        // Not implemented — always returns null.
        return null
    }

    override fun setLastWatchedMessageIntf(messageIntf: MessageIntf?) {
        // no-op
    }
}
