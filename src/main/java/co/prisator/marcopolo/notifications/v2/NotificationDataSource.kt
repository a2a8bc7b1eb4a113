/*
 * Stores notification bookkeeping in a key-value store: a running id counter, sets of ids to
 * cancel on app open or marked visible, and a map from conversation to ids to cancel when that
 * conversation opens. The suspend methods run their store access on the injected dispatcher, while
 * the conversation mapping runs on the caller's thread.
 */
package co.prisator.marcopolo.notifications.v2

import co.prisator.hbmx.KeyValueStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NotificationDataSource(
    private val preferences: KeyValueStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun nextId(): Int = withContext(ioDispatcher) {
        // Each id is one past the stored one: stored 41 yields 42, which is written back so the
        // next call gets 43.
        val result = preferences.getInteger("LAST_NOTIFICATION_ID") + 1
        preferences.setInteger("LAST_NOTIFICATION_ID", result)
        result
    }

    suspend fun storeIdToCancelOnAppOpen(
        id: Int
    ) = withContext(ioDispatcher) {
        insertIdOnKey(id, "CANCEL_ON_APP_OPEN_NOTIFICATION_IDS")
    }

    suspend fun markNotificationAsVisible(
        id: Int
    ) = withContext(ioDispatcher) {
        insertIdOnKey(id, "VISIBLE_NOTIFICATION_IDS")
    }

    // Adds the id to the set stored under the key, creating the set if none is stored yet
    private suspend fun insertIdOnKey(
        id: Int,
        key: String
    ) = withContext(ioDispatcher) {
        (preferences.getObject(key) as? HashSet<Int>).let {
            if (it == null) {
                preferences.setObject(key, hashSetOf(id))
            } else {
                it.add(id)
                preferences.setObject(key, it)
            }
        }
    }

    /**
     * Not suspending, so unlike the other writers this read-modify-write runs on whichever thread
     * calls it.
     */
    fun storeIdToCancelOnConversationOpen(
        notificationId: Int,
        conversationId: Int
    ) {
        val map = preferences.getObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP")
                // A missing stored object, or one that is not a HashMap, starts a new empty map.
                as? HashMap<Int, HashSet<Int>> ?: HashMap()
        val set: HashSet<Int> = map[conversationId] ?: HashSet()
        // A HashSet ignores duplicates; storing notification 7 for conversation 3 gives {3: {7}}.
        set.add(notificationId)
        map[conversationId] = set
        preferences.setObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP", map)
    }
}
