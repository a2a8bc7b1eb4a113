/*
 * Collects the ORMLite models that Room writes have made stale and later brings them up to date.
 * Each register overload maps a Room entity or id to a model class and cache key. It records the
 * model only if that model is already in the ORMLite object cache. After the Room work,
 * refreshOrmLite reloads every recorded model and notifies its observers, then reloads the foreign
 * collections of the conversations recorded separately. The sets are never cleared, so entries
 * registered after a refresh wait for the next one, and a second refresh repeats the earlier ones.
 */
package co.prisator.marcopolo.datalayer.repository

import co.prisator.common.rx.awaitTask
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.contracts.datalayer.data.ConversationUserId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ormlite.CommonDaoManager

class AppRoomOrmliteTransaction : RoomOrmliteTransaction {

    /**
     * Sets, so registering the same cached object twice still refreshes it once.
     */
    private val modifiedEntities = mutableSetOf<CommonDaoModel<*, *>>()
    private val foreignCollectionChangedEntities = mutableSetOf<CommonDaoModel<*, *>>()

    override fun register(conversation: ConversationRoom) {
        // Conversations, users and conversation users are looked up with an Int key, while
        // messages and videos use their xid as it is.
        register(Conversation::class.java, conversation.conversationId.toInt())
    }

    override fun register(message: MessageRoom) {
        register(Message::class.java, message.xid)
    }

    override fun register(video: VideoRoom) {
        register(Video::class.java, video.xid)
    }

    override fun register(user: UserRoom) {
        register(User::class.java, user.userId.toInt())
    }

    override fun register(id: ConversationId) {
        register(Conversation::class.java, id.value.toInt())
    }

    override fun register(xid: MessageXid) {
        register(Message::class.java, xid.value)
    }

    /**
     * The conversation cache is keyed by id, so the xid is looked up first.
     */
    override fun register(xid: ConversationXid) {
        Conversation.queryByXid(xid.value).get()?.let { register(Conversation::class.java, it.id) }
    }

    override fun register(xid: VideoXid) {
        register(Video::class.java, xid.value)
    }

    override fun register(id: UserId) {
        register(User::class.java, id.value.toInt())
    }

    override fun register(id: ConversationUserId) {
        register(ConversationUser::class.java, id.value.toInt())
    }

    private fun register(
        clazz: Class<*>,
        id: Any?
    ) {
        // A model missing from the cache is skipped, since no object in memory holds its stale
        // data. The cast throws if a cached object is not a CommonDaoModel.
        CommonDaoManager.getInstance().objectCache[clazz, id]
            ?.let {
                modifiedEntities.add(it as CommonDaoModel<*, *>)
            }
    }

    private fun registerForeignCollectionChange(
        clazz: Class<*>,
        id: Any?
    ) {
        CommonDaoManager.getInstance().objectCache[clazz, id]
            ?.let {
                foreignCollectionChangedEntities.add(it as CommonDaoModel<*, *>)
            }
    }

    override fun registerForeignCollectionChange(conversationId: ConversationId) {
        registerForeignCollectionChange(Conversation::class.java, conversationId.value.toInt())
    }

    override suspend fun refreshOrmLite() {
        // Each refresh is awaited before its observers are notified, so they read reloaded values;
        // models are handled one after another.
        modifiedEntities.forEach { model ->
            // Sync to ORMLite
            model.refresh().awaitTask()

            // Notify observers
            model.notifyUpdateObservers()
        }
        foreignCollectionChangedEntities.forEach { model ->
            model.refreshForeignCollections()
        }
    }

    /**
     * Runs block within RoomStack's transaction and returns the block's result.
     */
    override suspend fun <R> roomTransaction(block: suspend () -> R): R = RoomStack.withTransaction(block)
}
