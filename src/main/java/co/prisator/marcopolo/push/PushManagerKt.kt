/*
 * Adds an Intent property that reads the cid extra as a Long, defaulting to 0, wrapped in
 * ConversationId.
 */
@file:JvmName("PushManagerKt")

package co.prisator.marcopolo.push

import android.content.Intent
import co.prisator.contracts.datalayer.data.ConversationId

val Intent.getConversationId : ConversationId
    get() {
        return ConversationId(getLongExtra(PushManager.PUSH_CONVERSATION_ID, 0))
    }
