/*
 * Singleton exposing a conversation-sync callback whose body performs no work.
 */
package co.prisator.marcopolo.datalayer.sync

object SyncService {

    fun onConversationsSynced() {
    }

}
