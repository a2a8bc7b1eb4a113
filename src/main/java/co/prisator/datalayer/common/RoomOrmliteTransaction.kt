package co.prisator.datalayer.common

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationUserId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.video.data.VideoRoom

/**
 * Coordinates Room and Ormlite transactions: changes made in Room are registered
 * with the corresponding Ormlite transaction.
 */
interface RoomOrmliteTransaction {
    /**
     * Will execute this operation in a transaction that knows Room will be included.
     */
    suspend fun <T> roomTransaction(block: suspend () -> T): T

    /**
     * Notifies the originating Ormlite transaction that a [MessageRoom] was
     * changed in Room.
     */
    fun register(message: MessageRoom)

    /**
     * Notifies the originating Ormlite transaction that a [VideoRoom] was
     * changed in Room.
     */
    fun register(video: VideoRoom)

    /**
     * Notifies the originating Ormlite transaction that a [UserRoom] was
     * changed in Room.
     */
    fun register(user: UserRoom)

    /**
     * Notifies the originating Ormlite transaction that a [ConversationRoom] was
     * changed in Room.
     */
    fun register(conversation: ConversationRoom)

    /**
     * This will run the Ormlite transaction and should only be executed on the inside of the Room transaction.
     */
    suspend fun refreshOrmLite()

    /**
     * Same change notification as the entity overloads, keyed by an identifier instead of a Room
     * object.
     */
    fun register(id: ConversationId)

    fun register(xid: MessageXid)

    fun register(id: ConversationUserId)

    fun register(id: UserId)

    /**
     * Conversations and videos can also be registered by xid.
     */
    fun register(xid: ConversationXid)

    fun register(xid: VideoXid)

    /**
     * Indicates that something in the conversation's message foreign collection changed.
     */
    fun registerForeignCollectionChange(conversationId: ConversationId)

    /**
     * Creates a new [RoomOrmliteTransaction].
     */
    interface Factory {
        // Each call returns a fresh instance. Registrations from one transaction do not carry over
        // to another.
        fun newInstance(): RoomOrmliteTransaction
    }
}
