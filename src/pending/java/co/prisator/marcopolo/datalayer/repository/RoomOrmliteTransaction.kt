/*
 * Keeps ORMLite's cached model objects in step with data written through Room. Callers register
 * each Room entity they change, and each overload maps it to the matching ORMLite model class and
 * key. Only objects already in the shared object cache are collected. commit then refreshes them
 * one at a time, waiting on each refresh task, so registration and the Room writes must come
 * first.
 */
package co.prisator.marcopolo.datalayer.repository

import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.VideoRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.utils.awaitTask
import co.prisator.model.conversation.MessageRoom

class RoomOrmliteTransaction {

    /**
     * Being a set, the same cached object registered twice is refreshed once.
     */
    private val modifiedEntities = mutableSetOf<CommonDaoModel<*, *>>()

    fun register(conversation: ConversationRoom) {
        // Conversations and users are cached under Int ids, so their Room ids are narrowed with
        // toInt; messages and videos use their xid.
        register(Conversation::class.java, conversation.conversationId.toInt())
    }

    fun register(message: MessageRoom) {
        register(Message::class.java, message.xid)
    }

    fun register(video: VideoRoom) {
        register(Video::class.java, video.xid)
    }

    fun register(user: UserRoom) {
        register(User::class.java, user.userId.toInt())
    }

    private fun register(clazz: Class<*>, id: Any?) {
        val entity = CommonDaoManager.getInstance().objectCache.get(clazz, id)
        // A cache miss is skipped: nothing is loaded, and there is no stale copy to refresh.
        if (entity != null) modifiedEntities.add(entity as CommonDaoModel<*, *>)
    }

    // Refreshes each cached ORMLite object touched by the Room changes
    suspend fun commit() {
        modifiedEntities.forEach { awaitTask(it.refresh()) }
    }
}
