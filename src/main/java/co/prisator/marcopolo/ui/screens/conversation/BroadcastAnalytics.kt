/*
 * Sends broadcast-conversation analytics events through AnalyticsBase.track. Each method
 * optionally builds message or conversation properties and tracks them under a fixed event name.
 * It is reached through one lazily created shared instance.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.marcopolo.logging.AnalyticsBase
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

class BroadcastAnalytics : AnalyticsBase() {

    companion object {
        /**
         * This exposes the getter as a static method to Java callers, so they need not go through
         * Companion.
         */
        @JvmStatic
        val instance: BroadcastAnalytics by lazy {
            BroadcastAnalytics()
        }
    }

    fun convOpen() {
        track("BC CONV OPEN")
    }

    fun pushReceive(messageId: String?) {
        val builder = PropertiesBuilder()
        // A null id is sent as "Unknown", so the event always carries a MessageId property.
        builder.put("MessageId", messageId ?: "Unknown")
        track("BC PUSH RECEIVE", builder)
    }

    fun pushTap(messageId: String?) {
        val builder = PropertiesBuilder()
        builder.put("MessageId", messageId ?: "Unknown")
        track("BC PUSH TAP", builder)
    }

    fun playDone(message: Message, percentageWatched: Int) {
        val builder = PropertiesBuilder()
        builder.put("MessageId", message.xid)
        builder.put("PercentageWatched", percentageWatched)
        track("BC PLAY DONE", builder)
    }

    fun ctaOpen(message: Message) {
        val builder = PropertiesBuilder()
        // The conversation id is read from the message itself, so the caller passes only the
        // message.
        val conversation: Conversation = message.conversation
        builder.put("ConversationId", conversation.xid)
        builder.put("MessageId", message.xid)
        track("BC CTA OPEN", builder)
    }
}
