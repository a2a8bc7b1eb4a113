/*
 * Sets bubbledAtMs to the current time on the conversation with a fixed xid, once. It does nothing
 * until INITIAL_SYNC_COMPLETE is true, or while BROADCAST_CONVERSATION_NEEDS_BUBBLING is false.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.Preferences

class ChatsBroadcastConversationController {
    fun bubbleBroadcastConversationIfNeeded() {
        if (!Preferences.getInstance().getBoolean("INITIAL_SYNC_COMPLETE")) {
            // Wait for the initial sync to finish
            return
        }

        if (!Preferences.getInstance().getBoolean("BROADCAST_CONVERSATION_NEEDS_BUBBLING")) {
            // No need to bubble Broadcast
            return
        }

        Conversation.queryByXid("vlada.broadcast")
            .completeInBackground { conversation: Conversation ->
                conversation.bubbledAtMs = System.currentTimeMillis()
                // The flag is cleared only after update().await() returns.
                conversation.update().await()
                Preferences.getInstance().setBoolean("BROADCAST_CONVERSATION_NEEDS_BUBBLING", false)
            }
    }
}
