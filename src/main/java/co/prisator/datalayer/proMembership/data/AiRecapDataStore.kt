/*
 * Keeps, for each conversation, the set of message ids behind its AI recap in a Preferences
 * DataStore, and reads that set back. Each conversation has its own string-set key, so writing one
 * conversation's set leaves the others untouched.
 */
package co.prisator.datalayer.proMembership.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first

class AiRecapDataStore internal constructor(
    private val dataStore: DataStore<Preferences>,
) {

    constructor(context: Context) : this(context.aiRecapDataStore)

    /**
     * Stores the set of message xids
     * for the conversation's AI recap.
     */
    suspend fun storeRecapMessageIds(conversationXid: String, messageIds: Set<String>) {
        dataStore.edit { prefs ->
            prefs[recapKey(conversationXid)] = messageIds
        }
    }

    /**
     * Reads a single snapshot through first() and returns null when nothing has been stored for
     * that conversation.
     */
    suspend fun getRecapMessageIds(conversationXid: String): Set<String>? {
        return dataStore.data.first()[
            recapKey(conversationXid)
        ]
    }

    /**
     * The key name embeds the xid, so "abc" maps to "ai_recap_messages_abc".
     */
    private fun recapKey(conversationXid: String) = stringSetPreferencesKey("ai_recap_messages_$conversationXid")
}
