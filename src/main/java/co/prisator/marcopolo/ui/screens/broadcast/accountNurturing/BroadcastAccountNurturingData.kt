/*
 * Keeps a list of account nurturing private messages for each broadcast in a key-value store, each
 * with a timestamp, a type and an unwatched flag. Reads go through the mutableMessages overloads,
 * which fetch the list stored under the broadcast's compound key and cast it to a mutable list.
 * Writes load that list, change it and hand it to save, which stores it or deletes the key and
 * then refreshes the conversation's unread private message count.
 */
package co.prisator.marcopolo.ui.screens.broadcast.accountNurturing

import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.updateUnreadPrivateMessageCount
import org.slf4j.LoggerFactory

class BroadcastAccountNurturingData @JvmOverloads constructor(
    private val _preferences: KeyValueStore = Preferences.getInstance()
) {
    private val log = LoggerFactory.getLogger(BroadcastAccountNurturingData::class.java)

    fun messages(broadcast: Conversation): List<AccountNurturePrivateMessage>? =
        mutableMessages(broadcast)

    fun messages(conversationId: Long): List<AccountNurturePrivateMessage>? =
        mutableMessages(conversationId)

    fun messages(broadcast: ConversationRoom): List<AccountNurturePrivateMessage>? =
        mutableMessages(broadcast)

    fun hasMessage(type: AccountNurturePrivateMessage.MessageType, broadcast: Conversation): Boolean {
        return messages(broadcast)?.any { it.type == type } ?: false
    }

    /**
     * Returns the first entry of that type in stored order, or null if there is none or nothing is
     * stored; new entries and re-marked entries are appended at the end.
     */
    fun mostRecentMessage(type: AccountNurturePrivateMessage.MessageType, broadcast: Conversation): AccountNurturePrivateMessage? {
        return messages(broadcast)?.firstOrNull{ it.type == type }
    }

    fun saveMessage(type: AccountNurturePrivateMessage.MessageType, broadcast: Conversation): AccountNurturePrivateMessage? {
        val messages = mutableMessages(broadcast) ?: mutableListOf()
        // A type that is already stored is refused: the warning is logged and null is returned, so
        // nothing is written and the badge count is not touched.
        if (messages.isNotEmpty() && messages.any { it.type == type }) {
            log.warn("Attempted to create a duplicate account nurturing message of type $type for " + broadcast.xid)
            return null
        }
        // The environment must already be set, or the !! throws; the new entry takes the server
        // time, starts unwatched, and is appended and saved.
        val env = MPApplication.getInstance().environment!!
        val message = AccountNurturePrivateMessage(env.getServerTime(), type, true)
        messages.add(message)
        save(broadcast, messages)
        return message
    }

    /**
     * Must run on the main thread. Entries are matched by type and timestamp, not by identity, so
     * every stored copy equal in both is replaced by a single watched entry.
     */
    fun markWatched(message: AccountNurturePrivateMessage, broadcast: Conversation) {
        PlatformUtils.AssertMainThread()
        val messages = mutableMessages(broadcast)
        // First remove the message that matches the type and timestamp
        if (messages != null) {
            val removalSet = mutableListOf<AccountNurturePrivateMessage>()
            for (next in messages) {
                if (next.type == message.type && next.timestamp == message.timestamp) {
                    removalSet.add(next)
                }
            }

            messages.removeAll(removalSet)

            // Add the replacement message without updating the timestamp
            val replacement = AccountNurturePrivateMessage(message.timestamp, message.type, false)
            // The watched copy is appended even when nothing matched, and it ends up last, so the
            // order of the list changes.
            messages.add(replacement)

            save(broadcast, messages)
        } else {
            log.warn(
                "Attempted to mark a message as watched with no data stored for " +
                        broadcast.xid
            )
        }
    }

    /**
     * Rebuilds the list in the same order, with each unwatched entry replaced by a watched copy;
     * when nothing is stored, it neither saves nor updates the badge.
     */
    fun markAllWatched(broadcast: Conversation) {
        PlatformUtils.AssertMainThread()
        val messages = mutableMessages(broadcast)
        if (messages != null) {
            val updatedMessages = mutableListOf<AccountNurturePrivateMessage>()
            for (message in messages) {
                if (message.unwatched) {
                    val replacement =
                        AccountNurturePrivateMessage(message.timestamp, message.type, false)
                    updatedMessages.add(replacement)
                } else {
                    updatedMessages.add(message)
                }
            }
            save(broadcast, updatedMessages)
        }
    }

    fun removeAllMessages(broadcast: Conversation) {
        save(broadcast, null)
    }

    /**
     * A null list deletes the key, and any other list, including an empty one, is stored. The
     * badge update runs after both branches.
     */
    private fun save(broadcast: Conversation, messages: List<AccountNurturePrivateMessage>?) {
        if (messages != null) {
            _preferences.setObject(
                Preferences.bcastAccountNurturingCompoundKey(
                    broadcast.getID()
                ), messages
            )
        } else {
            _preferences.remove(Preferences.bcastAccountNurturingCompoundKey(broadcast.getID()))
        }
        updateBadgeCount(broadcast)
    }

    private fun updateBadgeCount(broadcast: Conversation) {
        broadcast.updateUnreadPrivateMessageCount()
    }

    private fun mutableMessages(broadcast: Conversation): MutableList<AccountNurturePrivateMessage>? {
        return _preferences.getObject(Preferences.bcastAccountNurturingCompoundKey(broadcast.getID())) as MutableList<AccountNurturePrivateMessage>?
    }

    private fun mutableMessages(broadcast: ConversationRoom): MutableList<AccountNurturePrivateMessage>? {
        return _preferences.getObject(
            Preferences.bcastAccountNurturingCompoundKey(
                broadcast.conversationId.toInt()
            )
        ) as MutableList<AccountNurturePrivateMessage>?
    }

    private fun mutableMessages(conversationId: Long): MutableList<AccountNurturePrivateMessage>? {
        return _preferences.getObject(
            Preferences.bcastAccountNurturingCompoundKey(
                conversationId.toInt()
            )
        ) as MutableList<AccountNurturePrivateMessage>?
    }
}
